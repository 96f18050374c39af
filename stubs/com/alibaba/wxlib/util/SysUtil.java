/* Stand-in for the IM kit's process helper (not served): remembers the application and tells its push service process apart. */
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {
    public static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static boolean isTCMSServiceProcess(Context context) {
        String process = Application.getProcessName();
        return process != null && process.endsWith(":TcmsService");
    }
}
