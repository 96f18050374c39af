/*
 * Logs the current user out of the IM SDK, using the login service taken from the global IM kit
 * instance.
 */
package chat;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.lanvimex.yuexianghui.utils.Logger;

/**
 * 退出IM登录
 */
public class IMLoginOut {

    /**
     * Asynchronous: it returns before logout finishes. Success and error are only logged, progress
     * is ignored, and the caller gets no result.
     */
    public void logout(){
        YWIMKit mIMKit = YWAPI.getIMKitInstance();
        IYWLoginService mLoginService = mIMKit.getLoginService();
        mLoginService.logout(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                Logger.i("IM注销成功");
            }
            @Override
            public void onProgress(int progress) {
            }
            @Override
            public void onError(int code, String info) {
                Logger.i("退出失败,请重新登录");
            }
        });
    }
}
