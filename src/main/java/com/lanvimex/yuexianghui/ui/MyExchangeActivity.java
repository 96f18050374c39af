/*
 * Shows the exchange screen by inflating its layout and adds no other behaviour.
 */
package com.lanvimex.yuexianghui.ui;

import android.app.Activity;
import android.os.Bundle;

import com.lanvimex.aizizhu_business.R;

public class MyExchangeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_exchange);
	}
}
