/* Stand-in for the IM kit (not served): a chat contact. */
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId();

    String getAppKey();

    String getShowName();
}
