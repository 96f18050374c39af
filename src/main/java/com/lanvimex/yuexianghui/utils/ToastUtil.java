/*
 * Shows a short toast using the application context, so callers need no Context of their own.
 */
package com.lanvimex.yuexianghui.utils;

import android.widget.Toast;

import com.lanvimex.yuexianghui.application.AppContext;

/**
 * 吐司
 */
public class ToastUtil {

	public static void show(String str) {
		Toast.makeText(AppContext.instance, str, Toast.LENGTH_SHORT).show();
	}
}
