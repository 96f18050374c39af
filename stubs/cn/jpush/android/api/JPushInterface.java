/*
 * Stand-in for the JPush client API (this old form is not served). Push is a service: this keeps
 * the client's state (initialised, stopped, alias, tags, resumed screen) and delivers nothing.
 * An alias of null leaves the alias as it is; "" clears it.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static boolean debugMode;
    public static boolean initialized;
    public static boolean stopped;
    public static String alias;
    public static Set<String> tags;
    public static Context resumed;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags, TagAliasCallback callback) {
        if (newAlias != null) {
            alias = newAlias.isEmpty() ? null : newAlias;
        }
        if (newTags != null) {
            tags = newTags;
        }
        if (callback != null) {
            // Always code 0 at once here; JPush calls back after its server answers, nonzero on
            // failure.
            callback.gotResult(0, alias, tags);
        }
    }

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        resumed = null;
    }
}
