package com.lanvimex.yuexianghui.ui;

import android.app.Activity;
import android.os.Bundle;

import com.lanvimex.aizizhu_business.R;

/**
 * 扫码核销
 */
public class MipcaActivityCapture extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
	}
}
