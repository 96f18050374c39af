/* Stand-in for the Umeng analytics SDK (this old form is not served): keeps its settings and sends nothing. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static boolean catchUncaughtExceptions;
    public static Context onlineConfigContext;

    public static void setCatchUncaughtExceptions(boolean enable) {
        catchUncaughtExceptions = enable;
    }

    /**
     * Only remembers the context; Umeng fetches online parameters here.
     */
    public static void updateOnlineConfig(Context context) {
        onlineConfigContext = context;
    }
}
