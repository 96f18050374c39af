/* Stand-in for the IM kit (not served): the answer to a sign-in, sign-out or send. */
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int code, String info);
}
