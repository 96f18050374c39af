/*
 * Shows the "mine" screen, with three rows that open the login, coupon and exchange screens. After
 * the views are found, the hosting activity is cached as a MainActivity, and each launch uses that
 * cached reference as the Intent context.
 */
package com.lanvimex.yuexianghui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.ui.LoginActivity;
import com.lanvimex.yuexianghui.ui.MainActivity;
import com.lanvimex.yuexianghui.ui.MyCouponActivity;
import com.lanvimex.yuexianghui.ui.MyExchangeActivity;

public class MineFragment extends Fragment implements View.OnClickListener {

	private View view;
	private RelativeLayout rl_login;
	private RelativeLayout rl_myCoupon;
	private RelativeLayout rl_myExchange;
	private MainActivity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mine, container, false);
		initView();
		initData();
		initListener();
		return view;
	}
	private void initData() {
		Activity activity = getActivity();
		// The cast happens only when the host is a MainActivity; with any other host, mActivity
		// keeps its default null.
		if (activity instanceof MainActivity) {
			mActivity = (MainActivity) activity;
		}
	}
	private void initView() {
		rl_login = (RelativeLayout) view.findViewById(R.id.rl_login);
		rl_myCoupon = (RelativeLayout) view.findViewById(R.id.rl_myCoupon);
		rl_myExchange = (RelativeLayout) view.findViewById(R.id.rl_myExchange);
	}

	private void initListener() {
		rl_login.setOnClickListener(this);
		rl_myCoupon.setOnClickListener(this);
		rl_myExchange.setOnClickListener(this);
	}

	/**
	 * Routes taps by view id. The login row goes through login(), the other two rows build their
	 * Intent inline, and unknown ids are ignored.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.rl_login:
				login();
				break;
			case R.id.rl_myCoupon:
				intent = new Intent(mActivity, MyCouponActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_myExchange:
				intent = new Intent(mActivity, MyExchangeActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	private void login() {
		Intent intent = new Intent(mActivity, LoginActivity.class);
		startActivity(intent);
	}
}
