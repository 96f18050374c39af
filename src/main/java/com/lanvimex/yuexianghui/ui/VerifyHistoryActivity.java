package com.lanvimex.yuexianghui.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * 核销历史
 *
 */
public class VerifyHistoryActivity extends Activity {
	
	/**
	 * No content view is set, so this screen shows an empty window.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
