/* Stand-in for the IM kit (not served): the kit part (a chat page) that an advice customizes. */
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
