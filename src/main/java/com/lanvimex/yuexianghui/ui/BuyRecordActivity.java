/*
 * Shows the shop's purchase orders page by page, with pull-to-refresh and load-more at the list
 * end. Both gestures share pageIndex and isRefresh. Refresh resets to page 1 and replaces the
 * list. Load-more advances the page and appends. The request callback hides the spinners, rolls
 * pageIndex back when a load-more brings nothing, and then either fills the list or acts on the
 * error code.
 */
package com.lanvimex.yuexianghui.ui;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.adapter.OrderListAdapter;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.OrderList;
import com.lanvimex.yuexianghui.domain.ShopUser;
import com.lanvimex.yuexianghui.utils.CommonUtils;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.UserUtils;
import com.lanvimex.yuexianghui.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购买记录页面
 */
public class BuyRecordActivity extends Activity implements View.OnClickListener{
	private SwipeRefreshLayout mRefreshLayout;
	private RefreshListView mListView;
	private ProgressBar mProgressBar;
	private RelativeLayout rl_back;
	private OrderListAdapter orderListAdapter;
	/**
	 * One-based page number of the last page asked for. It is incremented before a load-more
	 * request and decremented again if that request brings no orders.
	 */
	private int pageIndex=1;
	/**
	 * True means the next response replaces the list; false means it is appended.
	 */
	private boolean isRefresh=true;
	private List<OrderList.Order> orders=new ArrayList<OrderList.Order>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_record);
		initView();
		initData();
		setListener();
		// Called only after setListener, so the first response can already use the adapter and
		// listeners.
		requestData();
	}
	private void initData() {
		orderListAdapter=new OrderListAdapter(this, orders);
		mListView.setAdapter(orderListAdapter);
	}
	private void requestData() {
		Map<String, String>params=new HashMap<String, String>();
		// Sent as form parameters; AppContext.instance.user must hold a token and shop id.
		params.put("t", AppContext.instance.user.token);
		params.put("shopId", AppContext.instance.user.shopId);
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("orderType", "0");
		NetUtils.getInstance().httpPost(NetUrlConstant.OrderPage, params, requestCallBack);
	}
	/**
	 * 网络请求回调
	 */
	private RequestCallBack<String> requestCallBack=new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException error, String msg) {
			mProgressBar.setVisibility(View.GONE);
			// Example: a load-more for page 3 fails, so pageIndex returns to 2 and the next
			// load-more asks for page 3 again.
			if(!isRefresh)
				pageIndex-=1;
			mRefreshLayout.setRefreshing(false);
			mListView.onLoadComplete();
			Toast.makeText(BuyRecordActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			mProgressBar.setVisibility(View.GONE);
			Gson gson=new Gson();
			OrderList orderDetail=gson.fromJson(responseInfo.result, OrderList.class);
			// Both loading indicators stop before the code is checked, so they never stay spinning
			// after a reply.
			mRefreshLayout.setRefreshing(false);
			mListView.onLoadComplete();
			String code = orderDetail.code;
			// 加载更多没有取到订单时，页码退回
			if(!isRefresh && (!"SUCCESS".equals(code) || orderDetail.data == null || orderDetail.data.isEmpty()))
				pageIndex-=1;
			if("SUCCESS".equals(code)) {
				List<OrderList.Order> datas=orderDetail.data;
				if(datas!=null&&datas.size()>0){
					setOrderData(datas);
				} else if(isRefresh) {
					orders.clear();
					orderListAdapter.notifyDataSetChanged();
				}
			} else if("INVALID_SESSION".equals(code)){
				Intent intent = new Intent(BuyRecordActivity.this,LoginActivity.class);
				startActivity(intent);
			} else if("BUSINESS_ERROR".equals(code)){
				Toast.makeText(BuyRecordActivity.this, ""+orderDetail.msg, Toast.LENGTH_SHORT).show();
			} else if("EXCEPTION".equals(code)){
				Toast.makeText(BuyRecordActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
			} else if("FORCE_QUIT".equals(code)){
				showForceQuitDialog();
			}
		}
	};
	/**
	 * 如果发现账号别处登录
	 */
	protected void showForceQuitDialog() {
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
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
	public void logout(){
		AppContext.instance.isLogin=false;
		UserUtils.setUser(new ShopUser());
		UserUtils.removeShop();
		Intent intent=new Intent(this,LoginActivity.class);
		startActivity(intent);
		finish();
		if(MainActivity.instance!=null)
			MainActivity.instance.finish();
	}
	
	/**
	 * Refresh replaces the shared orders list and shows the refresh layout; load-more appends.
	 * Both notify the adapter, which reads the same list.
	 */
	protected void setOrderData(List<OrderList.Order> datas) {
		if(isRefresh) {
			orders.clear();
			orders.addAll(datas);
			orderListAdapter.notifyDataSetChanged();
			mRefreshLayout.setRefreshing(false);
			CommonUtils.showView(mRefreshLayout);
		} else {
			orders.addAll(datas);
			orderListAdapter.notifyDataSetChanged();
			mListView.onLoadComplete();
		}
	}
	private void setListener() {
		mRefreshLayout.setOnRefreshListener(onRefreshListener);
		mListView.setOnLoadListener(onLoadListener);
		rl_back.setOnClickListener(this);
	}
	/* (non-Javadoc)
	 * @see android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener#onRefresh()
	 */
	private SwipeRefreshLayout.OnRefreshListener onRefreshListener=new SwipeRefreshLayout.OnRefreshListener() {
		
		@Override
		public void onRefresh() {
			// Sets the mode before requesting, so the callback knows to replace rather than
			// append.
			isRefresh=true;
			pageIndex=1;
			requestData();
		}
	};
	/* (non-Javadoc)
	 * @see com.lanvimex.yuexianghui.view.RefreshListView.OnLoadListener#onLoad()
	 */
	private RefreshListView.OnLoadListener onLoadListener=new RefreshListView.OnLoadListener() {
		
		@Override
		public void onLoad() {
			// Advances to the next page first; the callback undoes this if nothing arrives.
			isRefresh=false;
			pageIndex++;
			requestData();
		}
	};
	private void initView() {
		mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		mListView =(RefreshListView) findViewById(R.id.listView);
		mProgressBar = (ProgressBar) findViewById(com.alibaba.openIM.kit.R.id.progress);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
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
