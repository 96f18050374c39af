/*
 * A plain Dialog whose whole look comes from the theme passed in.
 */
package com.lanvimex.yuexianghui.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义样式的提示对话框
 */
public class PayDialog extends Dialog {

	public PayDialog(Context context, int theme) {
		super(context, theme);
	}
}
