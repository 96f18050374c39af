/*
 * Splash screen: after a two-second delay it opens MainActivity when a stored user has a non-empty
 * token, and LoginActivity otherwise, then finishes. JPush is told of pause and resume using the
 * application instance.
 */
package com.lanvimex.yuexianghui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.ViewUtils;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.ShopUser;
import com.lanvimex.yuexianghui.utils.UserUtils;

/*****************************************************
 * <p>
 * 启动主界面 <br>
 ******************************************************/
public class LoadingActivity extends Activity {
	public static boolean isExit = false;
	private Intent intent;
	private ShopUser user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		ViewUtils.inject(this);
		
			loadingMain();
	}

	private void loadingMain() {
		// The Handler binds to the main thread's looper, so the runnable runs on the UI thread
		// 2000 ms later.
		new Handler().postDelayed(loadingRunnable, 2000);
	}

	private Runnable loadingRunnable = new Runnable() {
		@Override
		public void run() {
			user = UserUtils.getUser();
			// A null user or an empty token both lead to the login screen.
			if (user != null && !TextUtils.isEmpty(user.token)) {
				intent = new Intent(LoadingActivity.this, MainActivity.class);
			} else {
				intent = new Intent(LoadingActivity.this, LoginActivity.class);
			}

			startActivity(intent);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			// Finishing removes the splash from the back stack, so back does not return to it.
			finish();
		}
	};

	@Override
	protected void onPause() {
		JPushInterface.onPause(AppContext.instance);
		super.onPause();
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(AppContext.instance);
		super.onResume();
	}
}
