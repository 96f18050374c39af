package com.lanvimex.yuexianghui.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fixed list of the blood types in display order, drawn like the constellation list.
 */
public class BloodAdapter extends ConstellationAdapter {

	public BloodAdapter(Context context) {
		super(context);
		// Replaces the list the base constructor set, so this list is the one that gets shown.
		lists = new ArrayList<String>(Arrays.asList("A型", "B型", "AB型", "O型"));
	}
}
