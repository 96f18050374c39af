/*
 * Stand-in for the IM kit's entry (the Alibaba IM SDK is not served). Messaging and its sign-in
 * are services that are not rebuilt: this kit keeps its state in memory (sign-in state,
 * conversations and their messages) and draws a plain chat screen that calls the app's
 * customizations as the kit does.
 */
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {
    static Application application;
    static String appKey;
    public static boolean sdkLogOutput;
    private static YWIMKit kit;

    public static void init(Application app, String key) {
        application = app;
        appKey = key;
        kit = null;
    }

    public static void enableSDKLogOutput(boolean enable) {
        sdkLogOutput = enable;
    }

    public static YWIMKit getIMKitInstance() {
        if (kit == null) {
            kit = new YWIMKit(application, appKey);
        }
        return kit;
    }
}
