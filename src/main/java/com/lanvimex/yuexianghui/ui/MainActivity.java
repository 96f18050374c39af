/*
 * Hosts HomeFragment and MineFragment in one container, switched by the bottom bar, whose other
 * items open separate activities. It also exposes the live instance statically and checks for
 * updates unless it was launched with fromdownload set.
 */
package com.lanvimex.yuexianghui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.fragment.HomeFragment;
import com.lanvimex.yuexianghui.fragment.MineFragment;
import com.lanvimex.yuexianghui.utils.VersionManager;

/**
 * 主界面：底部栏在内容区切换首页和我的券两个页面，并打开商家、客户和我的三个页面
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	public static MainActivity instance;
	private LinearLayout llyout_bottom;
	private HomeFragment homeFragment = new HomeFragment();
	private MineFragment mineFragment = new MineFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static reference to the current instance. onDestroy clears it only while it still points
		// here, so an older instance being destroyed does not wipe a newer one.
		instance = this;
		setContentView(R.layout.activity_main);
		llyout_bottom = (LinearLayout) findViewById(R.id.llyout_bottom);
		for (int i = 0; i < llyout_bottom.getChildCount(); i++) {
			llyout_bottom.getChildAt(i).setOnClickListener(this);
		}
		// Both fragments are created once with the activity and are reused by replace on each
		// switch.
		showFragment(homeFragment);
		if (!getIntent().getBooleanExtra("fromdownload", false)) {
			new VersionManager(this).checkUpdate(true);
		}
	}

	private void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.fl, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		// Each action follows the child's index in the bottom bar, so reordering the layout
		// changes what each item does. Indexes 0 and 1 swap fragments; indexes 2 to 4 start
		// activities.
		switch (llyout_bottom.indexOfChild(v)) {
		case 0:
			showFragment(homeFragment);
			break;
		case 1:
			showFragment(mineFragment);
			break;
		case 2:
			startActivity(new Intent(this, HomeActivity.class));
			break;
		case 3:
			startActivity(new Intent(this, CustomActivity.class));
			break;
		case 4:
			startActivity(new Intent(this, MineActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
