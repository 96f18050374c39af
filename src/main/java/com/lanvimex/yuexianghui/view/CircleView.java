/*
 * A TextView used as a numeric badge, drawn as a red filled circle behind white centred text.
 */
package com.lanvimex.yuexianghui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆形数字角标
 */
public class CircleView extends TextView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleView(Context context) {
		this(context, null);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.RED);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the smaller side, so a 40x24 view gets a circle of radius 12. Drawing
		// it before super.onDraw keeps the text on top.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
		super.onDraw(canvas);
	}
}
