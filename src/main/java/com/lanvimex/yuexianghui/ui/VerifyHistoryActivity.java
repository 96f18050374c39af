/*
 * Displays the activity_verify_history layout and holds no state or behaviour of its own.
 */
package com.lanvimex.yuexianghui.ui;

import android.app.Activity;
import android.os.Bundle;

import com.lanvimex.aizizhu_business.R;

/**
 * 核销历史
 *
 */
public class VerifyHistoryActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_history);
	}
}
