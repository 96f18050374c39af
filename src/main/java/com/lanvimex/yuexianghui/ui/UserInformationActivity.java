package com.lanvimex.yuexianghui.ui;

import android.app.Activity;
import android.os.Bundle;

import com.lanvimex.aizizhu_business.R;

/**
 * 个人资料
 */
public class UserInformationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_information);
	}
}
