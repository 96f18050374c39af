/* Stand-in for the IM kit's core (not served): the sign-in service and its state. Any non-empty account and password sign in. */
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;

public class YWIMCore implements IYWLoginService {
    private YWLoginState loginState = YWLoginState.idle;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public YWLoginState getLoginState() {
        return loginState;
    }

    @Override
    public void login(final YWLoginParam param, final IWxCallback callback) {
        final boolean ok = !TextUtils.isEmpty(param.userId) && !TextUtils.isEmpty(param.password);
        loginState = ok ? YWLoginState.success : YWLoginState.fail;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(param.userId);
                } else {
                    callback.onError(1, "empty account or password");
                }
            }
        });
    }

    @Override
    public void logout(final IWxCallback callback) {
        loginState = YWLoginState.idle;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
