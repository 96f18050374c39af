/*
 * Builds the home screen of a shop app. It shows the logged-in user's shop name, opens a separate
 * screen from each of six tappable entries, and manages a number input field that has a clear
 * button. onCreateView inflates the layout, then looks up the views, attaches listeners and fills
 * data, in that order, because the last two steps use the fields the first one assigns. A text
 * watcher keeps the clear button and the field's alignment in step with whether the field is
 * empty.
 */
package com.lanvimex.yuexianghui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.ui.ActivityActivity;
import com.lanvimex.yuexianghui.ui.CustomerActivity;
import com.lanvimex.yuexianghui.ui.GoodsActivity;
import com.lanvimex.yuexianghui.ui.MipcaActivityCapture;
import com.lanvimex.yuexianghui.ui.OrderActivity;
import com.lanvimex.yuexianghui.ui.VerifyHistoryActivity;

public class HomeFragment extends Fragment implements View.OnClickListener {

	private View view;
	private EditText et_number;
	private TextView tvVerifyHistory;
	private TextView tvScanVerify;
	private RelativeLayout rlCancel;
	private LinearLayout ll_activity;
	private LinearLayout ll_goods_manage;
	private LinearLayout ll_order_manage;
	private LinearLayout ll_customer;
	private TextView tvShopName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_home, container, false);
		initView();
		setListener();
		initData();
		return view;
	}

	private void initData() {
		// Reads the shop name from the app-wide user object, so AppContext.instance.user must
		// already be set before this screen is created.
		tvShopName.setText(AppContext.instance.user.shopName);
	}

	private void setListener() {
		tvScanVerify.setOnClickListener(this);
		rlCancel.setOnClickListener(this);
		tvVerifyHistory.setOnClickListener(this);
		ll_activity.setOnClickListener(this);
		ll_customer.setOnClickListener(this);
		ll_goods_manage.setOnClickListener(this);
		ll_order_manage.setOnClickListener(this);
		// The watcher field is initialised when the fragment instance is constructed, before
		// onCreateView, so it already exists here.
		et_number.addTextChangedListener(textWatcher);
	}

	/**
	 * Runs after each edit. Empty text centres the field and hides the clear button, and any
	 * character switches to vertical-only centring and shows it. For example, typing "1" shows
	 * rlCancel, and deleting that character hides it again.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (TextUtils.isEmpty(s)) {
				et_number.setGravity(Gravity.CENTER);
				rlCancel.setVisibility(View.GONE);
			} else {
				et_number.setGravity(Gravity.CENTER_VERTICAL);
				rlCancel.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private void initView() {
		et_number = (EditText) view.findViewById(R.id.et_number);
		tvVerifyHistory = (TextView) view.findViewById(R.id.tvVerifyHistory);
		tvScanVerify = (TextView) view.findViewById(R.id.tvScanVerify);
		rlCancel = (RelativeLayout) view.findViewById(R.id.rlCancel);
		ll_activity = (LinearLayout) view.findViewById(R.id.ll_activity);
		ll_goods_manage = (LinearLayout) view
				.findViewById(R.id.ll_goods_manage);
		ll_order_manage = (LinearLayout) view
				.findViewById(R.id.ll_order_manage);
		ll_customer = (LinearLayout) view.findViewById(R.id.ll_customer);
		tvShopName = (TextView) view.findViewById(R.id.tvShopName);
	}

	/**
	 * Dispatches by view id. Every entry except the clear button starts an activity with the
	 * hosting activity as context, and unknown ids reach default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rlCancel:
			cancel();
			break;
		case R.id.tvScanVerify:
			intent = new Intent(getActivity(), MipcaActivityCapture.class);
			startActivity(intent);
			break;
		case R.id.tvVerifyHistory:
			intent = new Intent(getActivity(), VerifyHistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_activity:
			intent = new Intent(getActivity(), ActivityActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_goods_manage:
			intent = new Intent(getActivity(), GoodsActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_order_manage:
			intent = new Intent(getActivity(), OrderActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_customer:
			intent = new Intent(getActivity(), CustomerActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	private void cancel() {
		// Setting empty text fires the watcher's onTextChanged, which hides the clear button and
		// recentres the field, so no visibility change is needed here.
		et_number.setText("");
	}
}
