/*
 * Opens the dialer with the number filled in; ACTION_DIAL does not place the call, and a null or
 * empty number only shows a toast.
 */
package com.lanvimex.yuexianghui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 拨打电话
 */
public class PhoneUtils {

	public static void call(Context context, String phone) {
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show("暂无电话号码");
			return;
		}
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
