/*
 * An ExpandableListView that measures tall enough to show every row, so it can sit inside a
 * scrolling parent.
 */
package com.lanvimex.yuexianghui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 显示全部条目的ExpandableListView（用于ScrollView中）
 */
public class CustomExpandableListView extends ExpandableListView {

	public CustomExpandableListView(Context context) {
		super(context);
	}

	public CustomExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with Integer.MAX_VALUE >> 2 keeps the size inside the spec's size bits and lets
		// the list take its full content height, whatever height the parent offers.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
