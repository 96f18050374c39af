/*
 * Wraps the private "config" SharedPreferences of the application context for string and boolean
 * settings. getInstance builds a new wrapper on every call, so callers share the stored data but
 * not the object.
 */
package com.lanvimex.yuexianghui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvimex.yuexianghui.application.AppContext;

/**
 * 本地配置存储工具类
 */
public class SharePreferenceUtil {
	public SharedPreferences preferences;

	private SharePreferenceUtil(Context context) {
		preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static SharePreferenceUtil getInstance() {
		return new SharePreferenceUtil(AppContext.instance);
	}

	public String getStringValue(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public String getStringValue(String key) {
		// A key that was never stored yields the empty string.
		return getStringValue(key, "");
	}

	public void setStringValue(String key, String value) {
		// commit writes synchronously, so the value is stored before this method returns.
		preferences.edit().putString(key, value).commit();
	}

	public void setBooleanValue(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}
}
