/*
 * Signs in to the IM SDK with the given account and password. It records in shared preferences
 * whether the attempt worked, so the outcome can be read later from the IS_IM_LOGIN_SUCCESS flag.
 */
package chat;

import android.content.Context;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.lanvimex.yuexianghui.common.CommonConstant;
import com.lanvimex.yuexianghui.utils.Logger;
import com.lanvimex.yuexianghui.utils.SharePreferenceUtil;

/**
 * 登录IM
 */
public class IMLogin {

    public static void loginIM(Context context, String imUserId, String imPassWord) {
        YWAPI.getIMKitInstance().getLoginService().login(YWLoginParam.createLoginParam(imUserId, imPassWord), new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                // Success sets the flag to true; a later failed login overwrites it with false.
                SharePreferenceUtil.getInstance().setBooleanValue(CommonConstant.IS_IM_LOGIN_SUCCESS, true);
                Logger.i("IM登录成功");
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String info) {
                // Failure clears the flag and logs the SDK's error text; nothing is retried here.
                SharePreferenceUtil.getInstance().setBooleanValue(CommonConstant.IS_IM_LOGIN_SUCCESS, false);
                Logger.i("IM登录失败:" + info);
            }
        });
    }
}
