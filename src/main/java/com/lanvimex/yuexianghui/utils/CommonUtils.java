/*
 * Small helpers for view visibility, two-decimal money text, and checking whether this app's
 * process is in the foreground.
 */
package com.lanvimex.yuexianghui.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 通用工具类
 */
public class CommonUtils {

	public static void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public static void hideView(View view) {
		// GONE also frees the view's space in the layout.
		view.setVisibility(View.GONE);
	}

	/** 保留两位小数 */
	public static String convertTwoDecimal(double value) {
		// Always shows two decimals: 3 gives 3.00 and 0.5 gives 0.50.
		return new DecimalFormat("0.00").format(value);
	}

	/** 应用是否在前台 */
	public static boolean isRunningInFront(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// The process list can be null; that case is treated as not in front.
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(context.getPackageName())
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}
