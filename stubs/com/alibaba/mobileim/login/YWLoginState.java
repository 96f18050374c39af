/* Stand-in for the IM kit (not served): sign-in states. */
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle, success, fail
}
