/*
 * Shows the shop's customers as a paged list. requestData posts shopId, pageIndex and the session
 * token. Swipe-to-refresh resets to page 1 and load-more advances a page, with isRefresh telling
 * the shared callback whether to replace or append the rows. The response code decides the
 * outcome: rows on SUCCESS, the login screen on INVALID_SESSION, a toast on BUSINESS_ERROR or
 * EXCEPTION, and a forced logout dialog on FORCE_QUIT.
 */
package com.lanvimex.yuexianghui.ui;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.adapter.CustomerListAdapter;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.CustomerList;
import com.lanvimex.yuexianghui.domain.ShopUser;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.UserUtils;
import com.lanvimex.yuexianghui.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerActivity extends Activity implements View.OnClickListener {

	private RelativeLayout rl_back;
	private RefreshListView mListView;
	private SwipeRefreshLayout mRefreshLayout;
	private CustomerListAdapter customerListAdapter;
	private ShopUser shopUser;
	/**
	 * Page last requested, starting at 1. isRefresh is true for page 1 loads and false for
	 * load-more, and the failure handler uses it to undo an advance.
	 */
	private int pageIndex = 1;
	private boolean isRefresh = true;

	/**
	 * 列表客户数据集合
	 */
	private List<CustomerList.Customer> customers = new ArrayList<CustomerList.Customer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer);
		// initView must run first because it sets shopUser and mListView, which initData and
		// requestData dereference. The first request is page 1 with isRefresh true.
		initView();
		initData();
		setListener();
		requestData();

	}

	private void requestData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("shopId", shopUser.shopId);
		map.put("pageIndex", String.valueOf(pageIndex));
		map.put("t", shopUser.token);
		Log.e("", shopUser.shopId);
		NetUtils.getInstance().httpPost(
				NetUrlConstant.CustomerPage,
				map, customerCallBack);
	}

	private RequestCallBack<String> customerCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException error, String msg) {
			// Only a failed load-more rolls pageIndex back, so a retry asks for the same page; for
			// example, a failed request for page 3 leaves pageIndex at 2.
			if (!isRefresh)
				pageIndex--;
			mRefreshLayout.setRefreshing(false);
			mListView.onLoadComplete();
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			Gson gson = new Gson();
			CustomerList customerList = gson.fromJson(responseInfo.result,
					CustomerList.class);
			// Both loading indicators are stopped before the code is inspected, so an unhandled
			// code simply ends the load with nothing else shown.
			mRefreshLayout.setRefreshing(false);
			mListView.onLoadComplete();
			String code = customerList.code;
			if ("SUCCESS".equals(code)) {
				setCustomerData(customerList.data);

			} else if ("INVALID_SESSION".equals(code)) {
				// 跳转到登陆页面
				Intent intent = new Intent(CustomerActivity.this,
						LoginActivity.class);
				startActivity(intent);

			} else if ("BUSINESS_ERROR".equals(code)) {
				Toast.makeText(CustomerActivity.this,
						customerList.msg + "", Toast.LENGTH_SHORT).show();

			} else if ("EXCEPTION".equals(code)) {
				Toast.makeText(CustomerActivity.this, "服务器异常",
						Toast.LENGTH_SHORT).show();
			} else if ("FORCE_QUIT".equals(code)) {
				showForceQuitDialog();
			}
		}
	};

	/**
	 * The dialog cannot be dismissed with back or an outside tap, so the only way out is the
	 * button, which logs out.
	 */
	protected void showForceQuitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("您的账号在别处登录。");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				logout();
			}
		});
		builder.setCancelable(false);

		builder.show();
	}

	/**
	 * Clears the session: marks the app logged out, replaces the stored user with an empty
	 * ShopUser and removes the stored shop. It then opens the login screen and finishes this
	 * activity, plus MainActivity.instance when it exists.
	 */
	public void logout() {

		AppContext.instance.isLogin = false;
		// 清除 SP中保存的数据
		UserUtils.setUser(new ShopUser());
		UserUtils.removeShop();

		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);

		// 销毁当前Activity
		finish();

		if (MainActivity.instance != null) {
			MainActivity.instance.finish();
		}

	}

	/**
	 * The adapter was built over customers in initData, so the list is cleared and refilled in
	 * place rather than replaced. A refresh drops the old rows and keeps only this page, while a
	 * load-more appends. Either way the page's row count is passed to mListView.setResultSize.
	 */
	protected void setCustomerData(List<CustomerList.Customer> datas) {
		if (isRefresh) {
			customers.clear();
			customers.addAll(datas);
			mListView.setResultSize(datas.size());
			customerListAdapter.notifyDataSetChanged();
			mRefreshLayout.setRefreshing(false);
		} else {
			customers.addAll(datas);
			mListView.setResultSize(datas.size());
			mListView.onLoadComplete();
			customerListAdapter.notifyDataSetChanged();
		}
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	};
	
	private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			isRefresh = true;
			pageIndex = 1;
			requestData();
		}
	};
	
	private RefreshListView.OnLoadListener onLoadListener = new RefreshListView.OnLoadListener() {

		@Override
		public void onLoad() {
			isRefresh = false;
			pageIndex++;
			requestData();
		}
	};
	
	private void initData() {
		customerListAdapter = new CustomerListAdapter(this, customers);
		mListView.setAdapter(customerListAdapter);
	}

	private void setListener() {
		rl_back.setOnClickListener(this);
		mRefreshLayout.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadListener);
		mListView.setOnItemClickListener(onItemClickListener);
	}

	private void initView() {
		shopUser = AppContext.instance.user;
		
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		mListView = (RefreshListView) findViewById(R.id.listView);
		mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		}
	}

}
