/*
 * Thin wrappers over android.util.Log that write every message under one fixed tag and can all be
 * muted at once.
 */
package com.lanvimex.yuexianghui.utils;

import android.util.Log;

public class Logger {
	public static final String TAG = "Togger";
	/**
	 * Public and mutable: setting it to false silences all five log methods, since each one checks
	 * it before calling Log.
	 */
	public static boolean isPrint = true;
	public static final int log = 0;
	public static final int V = 1;
	public static final int E = 2;
	public static final int D = 3;
	public static final int I = 4;
	public static final int W = 5;

	public static void v(String msg) {
		if (isPrint) {
			Log.v(TAG, msg);
		}
	}

	public static void d(String msg) {
		if (isPrint) {
			Log.d(TAG, msg);
		}
	}

	public static void i(String msg) {
		if (isPrint) {
			Log.i(TAG, msg);
		}
	}

	public static void w(String msg) {
		if (isPrint) {
			Log.w(TAG, msg);
		}
	}

	public static void e(String msg) {
		if (isPrint) {
			Log.e(TAG, msg);
		}
	}
}
