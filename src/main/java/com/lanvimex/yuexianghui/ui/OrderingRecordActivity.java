/*
 * Shows one customer's order history for the current shop as two lists, each loaded page by page
 * from the OrderPage endpoint: orderType 1 feeds the top list and orderType 0 the second.
 * requestData sends both posts with the shared pageIndex. Each callback parses an OrderList and
 * hands SUCCESS data to setOrderData, which replaces or appends to the matching backing list
 * depending on isRefresh. Pull-down resets to page 1 with isRefresh true, and pull-up moves to the
 * next page with isRefresh false. A failed load steps pageIndex back once through pageFailed, and
 * a session error sends the user to login.
 */
package com.lanvimex.yuexianghui.ui;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.adapter.OrderListAdapter;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.OrderList;
import com.lanvimex.yuexianghui.domain.OrderList.Order;
import com.lanvimex.yuexianghui.domain.ShopUser;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.UserUtils;
import com.lanvimex.yuexianghui.view.MeasureListView;
import com.lanvimex.yuexianghui.view.PullToRefreshView;
import com.lanvimex.yuexianghui.view.PullToRefreshView.OnFooterRefreshListener;
import com.lanvimex.yuexianghui.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderingRecordActivity extends Activity implements OnClickListener {
	private MeasureListView mListView, mListView1;
	private OrderListAdapter orderListAdapter, orderListAdapter1;
	/**
	 * Page sent by both requests; starts at 1, pull-up raises it, pull-down resets it, and a
	 * failed load lowers it once.
	 */
	private int pageIndex = 1;
	/**
	 * True when the next results replace the lists, false when they are appended to them.
	 */
	private boolean isRefresh = true;
	private boolean pageFailed;// 本次加载的两个请求是否已有一个失败，pageIndex只退回一次
	/**
	 * Kept once shown so later FORCE_QUIT responses do not stack dialogs; it is never reset, so at
	 * most one such dialog appears per activity instance.
	 */
	private AlertDialog forceQuitDialog;
	private ProgressBar mProgressBar;
	private RelativeLayout rl_back;
	/**
	 * Taken from the "phoneNumber" extra and sent as mobileNumber to choose whose orders are
	 * listed.
	 */
	private String phoneNumber;
	/**
	 * orders backs mListView (orderType 1) and orders1 backs mListView1 (orderType 0); the
	 * adapters are built on these list objects, so they are changed in place and never reassigned.
	 */
	private List<Order> orders = new ArrayList<Order>();
	private List<Order> orders1 = new ArrayList<Order>();
	private PullToRefreshView pullToRefreshView;
	private TextView tvquick, tvdiscount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordering_record_lh);
		// initView must run before initData and setListener, which use the views; requestData runs
		// last to load page 1 with isRefresh still true.
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		initView();
		initData();
		setListener();
		requestData();
	}

	private void initData() {
		orderListAdapter = new OrderListAdapter(this, orders);
		orderListAdapter1 = new OrderListAdapter(this, orders1);
		mListView.setAdapter(orderListAdapter);
		mListView1.setAdapter(orderListAdapter1);
	}

	private void requestData() {
		// Cleared before both requests go out, so that only the first failure of this round can
		// lower pageIndex.
		pageFailed = false;
		Map<String, String> map = new HashMap<String, String>();
		map.put("t", AppContext.instance.user.token);
		map.put("shopId", AppContext.instance.user.shopId);
		// Both requests carry the same page; for example, after two pull-ups both ask for page 3.
		map.put("pageIndex", String.valueOf(pageIndex));
		map.put("orderType", "1");// 0:快速下单 1:我的点菜
		map.put("mobileNumber", phoneNumber);
		NetUtils.getInstance().httpPost(NetUrlConstant.OrderPage, map,
				requestCallBack);
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("t", AppContext.instance.user.token);
		map1.put("shopId", AppContext.instance.user.shopId);
		map1.put("pageIndex", String.valueOf(pageIndex));
		map1.put("orderType", "0");// 0:快速下单 1:我的点菜
		map1.put("mobileNumber", phoneNumber);
		NetUtils.getInstance().httpPost(NetUrlConstant.OrderPage, map1,
				requestCallBack1);
	}

	private RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
		@Override
		public void onFailure(HttpException error, String message) {
			mProgressBar.setVisibility(View.GONE);
			// Example: a pull-up moves from page 2 to 3 and both requests fail; the first sees
			// pageFailed false and drops pageIndex to 2, and the second sees true and leaves it.
			// On page 1 nothing is lowered.
			if (pageIndex > 1 && !pageFailed)
				pageIndex--;
			pageFailed = true;
			Toast.makeText(OrderingRecordActivity.this, "" + message,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			Log.e("", responseInfo.result);
			mProgressBar.setVisibility(View.GONE);
			Gson gson = new Gson();
			// Gson maps the whole body onto OrderList; the code field picks the branch, and a code
			// not listed here is ignored.
			OrderList orderDetail = gson.fromJson(responseInfo.result,
					OrderList.class);
			String code = orderDetail.code;
			if ("SUCCESS".equals(code)) {
				List<Order> datas = orderDetail.data;
				// Type 1 routes the data to orders and mListView.
				setOrderData(datas, 1);
			} else if ("INVALID_SESSION".equals(code)) {
				Intent intent = new Intent(OrderingRecordActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else if ("BUSINESS_ERROR".equals(code)) {
				Toast.makeText(OrderingRecordActivity.this,
						"" + orderDetail.msg, Toast.LENGTH_SHORT).show();
			} else if ("EXCEPTION".equals(code)) {
				Toast.makeText(OrderingRecordActivity.this, "服务器异常",
						Toast.LENGTH_SHORT).show();
			} else if ("FORCE_QUIT".equals(code)) {
				showForceQuitDialog();
			}
		}
	};

	/**
	 * Same handling as requestCallBack but for orderType 0 results; it shares pageIndex and
	 * pageFailed with it.
	 */
	private RequestCallBack<String> requestCallBack1 = new RequestCallBack<String>() {
		@Override
		public void onFailure(HttpException error, String message) {
			mProgressBar.setVisibility(View.GONE);
			if (pageIndex > 1 && !pageFailed)
				pageIndex--;
			pageFailed = true;
			Toast.makeText(OrderingRecordActivity.this, "" + message,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			Log.e("", responseInfo.result);
			mProgressBar.setVisibility(View.GONE);
			Gson gson = new Gson();
			OrderList orderDetail = gson.fromJson(responseInfo.result,
					OrderList.class);
			String code = orderDetail.code;
			if ("SUCCESS".equals(code)) {
				List<Order> datas = orderDetail.data;
				// Type 0 routes the data to orders1 and mListView1.
				setOrderData(datas, 0);
			} else if ("INVALID_SESSION".equals(code)) {
				Intent intent = new Intent(OrderingRecordActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else if ("BUSINESS_ERROR".equals(code)) {
				Toast.makeText(OrderingRecordActivity.this,
						"" + orderDetail.msg, Toast.LENGTH_SHORT).show();
			} else if ("EXCEPTION".equals(code)) {
				Toast.makeText(OrderingRecordActivity.this, "服务器异常",
						Toast.LENGTH_SHORT).show();
			} else if ("FORCE_QUIT".equals(code)) {
				showForceQuitDialog();
			}
		}
	};

	/**
	 * 账号在别处登录时提示，确认后退出登录
	 */
	protected void showForceQuitDialog() {
		if (forceQuitDialog != null) {// 两个请求都被强制下线时只提示一次
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("您的账号在别处登录。");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				logout();
			}
		});

		// Not cancelable, so the dialog can only be closed with the button, which always leads to
		// logout.
		builder.setCancelable(false);
		forceQuitDialog = builder.show();
	}

	/**
	 * Marks the app logged out, stores an empty ShopUser and removes the shop, opens login, then
	 * finishes this activity and MainActivity if its static instance is set.
	 */
	public void logout() {
		AppContext.instance.isLogin = false;
		UserUtils.setUser(new ShopUser());
		UserUtils.removeShop();
		Intent intent = new Intent(OrderingRecordActivity.this,
				LoginActivity.class);
		startActivity(intent);
		finish();
		if (MainActivity.instance != null) {
			MainActivity.instance.finish();
		}
	}

	/**
	 * Type 1 updates orders, mListView and tvdiscount; any other value updates orders1, mListView1
	 * and tvquick. On refresh, null data hides the list and shows the tip text, and non-null data
	 * replaces the list contents. On append, null data changes nothing and non-null data is added
	 * at the end. An empty but non-null list counts as data, so the list is shown rather than the
	 * tip.
	 */
	protected void setOrderData(List<Order> datas, int orderType) {
		if (orderType == 1) {
			if (isRefresh) {
				if (datas == null) {
					mListView.setVisibility(View.GONE);
					tvdiscount.setVisibility(View.VISIBLE);
				} else {
					orders.clear();
					orders.addAll(datas);
					orderListAdapter.notifyDataSetChanged();
					tvdiscount.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
			} else {
				if (datas != null) {
					orders.addAll(datas);
					orderListAdapter.notifyDataSetChanged();
					tvdiscount.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (isRefresh) {
				if (datas == null) {
					mListView1.setVisibility(View.GONE);
					tvquick.setVisibility(View.VISIBLE);
				} else {
					orders1.clear();
					orders1.addAll(datas);
					orderListAdapter1.notifyDataSetChanged();
					tvquick.setVisibility(View.GONE);
					mListView1.setVisibility(View.VISIBLE);
				}
			} else {
				if (datas != null) {
					orders1.addAll(datas);
					orderListAdapter1.notifyDataSetChanged();
					tvquick.setVisibility(View.GONE);
					mListView1.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void setListener() {
		rl_back.setOnClickListener(this);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(OrderingRecordActivity.this,
						OrderDetailsActivity.class);
				// The detail screen is told which order to open and, by title and btnConfirm 1,
				// that it comes from the ordering list.
				intent.putExtra("userOrderId", orders.get(position).userOrderId);
				intent.putExtra("title", "点菜详情");
				intent.putExtra("btnConfirm", 1);
				intent.putExtra("intentPlace", "OrderingRecordActivity");
				startActivity(intent);
			}
		});

		mListView1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(OrderingRecordActivity.this,
						OrderDetailsActivity.class);
				intent.putExtra("userOrderId",
						orders1.get(position).userOrderId);
				intent.putExtra("title", "买单详情");
				// btnConfirm 0 and the other title mark an order from the quick-order list.
				intent.putExtra("btnConfirm", 0);
				intent.putExtra("intentPlace", "OrderingRecordActivity");
				startActivity(intent);
			}
		});

		// 设置下拉刷新、上拉加载的监听
		pullToRefreshView
				.setOnFooterRefreshListener(new OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// The next page is appended rather than replacing the lists.
						pageIndex++;
						isRefresh = false;
						requestData();
						pullToRefreshView.onFooterRefreshComplete();
					}
				});
		pullToRefreshView
				.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// Back to page 1, with both lists replaced by the results.
						pageIndex = 1;
						isRefresh = true;
						requestData();
						pullToRefreshView.onHeaderRefreshComplete();
					}
				});
	}

	private void initView() {
		mListView = (MeasureListView) findViewById(R.id.listView);
		mListView1 = (MeasureListView) findViewById(R.id.listView1);
		// The progress bar id comes from the openIM kit's R class, not the app's own R.
		mProgressBar = (ProgressBar) findViewById(com.alibaba.openIM.kit.R.id.progress);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		tvquick = (TextView) findViewById(R.id.tvquick);
		tvdiscount = (TextView) findViewById(R.id.tvdiscount);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		default:
			break;
		}
	}
}
