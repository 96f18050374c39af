/*
 * Sets up the IM customizations, then initializes the SDK, then turns on SDK log output, in that
 * order.
 */
package chat;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;

public class InitHelper {
    public static void initYWSDK(Application application) {
        CustomSampleHelper.initCustom();
        InitIM.initIM();
        // 打开SDK Log日志输出
        YWAPI.enableSDKLogOutput(true);
    }

}
