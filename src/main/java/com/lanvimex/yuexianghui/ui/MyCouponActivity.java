/*
 * Shows the coupon screen by inflating its layout and adds no other behaviour.
 */
package com.lanvimex.yuexianghui.ui;

import android.app.Activity;
import android.os.Bundle;

import com.lanvimex.aizizhu_business.R;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon);
	}
	
}
