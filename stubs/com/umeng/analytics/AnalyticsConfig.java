/* Stand-in for the Umeng analytics SDK (not served): keeps its settings. */
package com.umeng.analytics;

public class AnalyticsConfig {
    public static boolean encrypt;

    public static void enableEncrypt(boolean enable) {
        encrypt = enable;
    }
}
