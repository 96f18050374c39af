/*
 * Pairs a display title and a Drawable icon with the Intent they stand for.
 */
package com.lanvimex.yuexianghui.domain;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {
	public CharSequence title;
	public Drawable icon;
	public Intent appIntent;
}
