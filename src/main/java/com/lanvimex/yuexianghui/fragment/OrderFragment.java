/*
 * Displays a paged list of orders, filtered by an order type passed in the fragment arguments,
 * with pull-to-refresh and load-more. Both gestures set isRefresh and pageIndex and then call
 * requestData, which posts the token, shop id, page and optional type. The shared callback reads
 * those same two fields to decide whether to replace or append the list and whether to undo a page
 * increment. Tapping a row opens that order's detail screen.
 */
package com.lanvimex.yuexianghui.fragment;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.lanvimex.yuexianghui.ui.LoginActivity;
import com.lanvimex.yuexianghui.ui.OrderDetailsActivity;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFragment extends Fragment {

	private View view;
	private ShopUser user;
	private RefreshListView mListView;
	private SwipeRefreshLayout mRefreshLayout;
	/**
	 * Backing list shared with the adapter. It is changed in place and followed by
	 * notifyDataSetChanged rather than replaced, so the adapter keeps seeing the same list.
	 */
	private List<OrderList.Order> orders = new ArrayList<OrderList.Order>();
	private OrderListAdapter orderListAdapter;
	private int orderType;
	/**
	 * Page number of the latest request, starting at 1. Load-more raises it before requesting, and
	 * the callback steps it back when that page yields nothing.
	 */
	private int pageIndex = 1;
	/**
	 * True for the first load and for pull-to-refresh, false for load-more; it chooses replace or
	 * append in setOrderData.
	 */
	private boolean isRefresh = true;

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(),
					OrderDetailsActivity.class);
			intent.putExtra("userOrderId",
					orders.get(position).userOrderId);
			// The title depends only on whether orderTypeId is 0; any other value picks the second
			// title.
			intent.putExtra("title", orders.get(position).orderTypeId == 0 ? "买单详情" : "点菜详情");
			intent.putExtra("intentPlace", "OrderFragment");
			startActivity(intent);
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
	
	private RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException error, String msg) {
			if (getActivity() == null)// 页面已离开
				return;
			// Only load-more advanced the page, so only then is it undone. For example, a failed
			// request for page 3 returns pageIndex to 2, and the next load-more asks for page 3
			// again.
			if (!isRefresh)
				pageIndex--;
			// Both indicators are stopped whichever gesture started the request, so no spinner is
			// left running.
			mRefreshLayout.setRefreshing(false);
			mListView.onLoadComplete();
			Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			if (getActivity() == null)// 页面已离开
				return;
			OrderList orderDetail = new Gson().fromJson(
					response.result, OrderList.class);
			mRefreshLayout.setRefreshing(false);
			mListView.onLoadComplete();
			String code = orderDetail.code;
			// 加载更多没有取到订单时，页码退回
			if (!isRefresh && (!"SUCCESS".equals(code) || orderDetail.data == null || orderDetail.data.isEmpty()))
				pageIndex--;
			if ("SUCCESS".equals(code)) {
				List<OrderList.Order> datas = orderDetail.data;
				if (datas != null && datas.size() > 0)
					setOrderData(datas);
				else if (isRefresh) {
					orders.clear();
					orderListAdapter.notifyDataSetChanged();
				}
			} else if ("INVALID_SESSION".equals(code)) {// 您失去了登录
				Intent intent = new Intent(getActivity(),
						LoginActivity.class);
				startActivity(intent);
			} else if ("BUSINESS_ERROR".equals(code)) {// 业务错误
				Toast.makeText(getActivity(), orderDetail.msg
						+ "", Toast.LENGTH_SHORT).show();
			} else if ("EXCEPTION".equals(code)) {// 异常
				Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_order, container, false);
		initView();
		initData();
		setListener();
		requestData();
		return view;
	}

	private void setListener() {
		mListView.setOnLoadListener(onLoadListener);
		mListView.setOnItemClickListener(onItemClickListener); 
		mRefreshLayout.setOnRefreshListener(onRefreshListener);
	}

	private void requestData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("t", user.token);
		map.put("shopId", user.shopId);
		map.put("pageIndex", String.valueOf(pageIndex));
		// Bundle.getInt yields 0 when the key is absent, so the type filter is left out only when
		// the caller explicitly passes -1.
		if (orderType != -1)
			map.put("orderType", String.valueOf(orderType));
		NetUtils.getInstance().httpPost(NetUrlConstant.OrderPage,
				map, requestCallBack);
	}

	/**
	 * Refresh replaces the list contents and load-more appends to them. The indicator calls here
	 * repeat what the callback already did before calling this method.
	 */
	protected void setOrderData(List<OrderList.Order> datas) {
		if (isRefresh) {
			orders.clear();
			orders.addAll(datas);
			orderListAdapter.notifyDataSetChanged();
			mRefreshLayout.setRefreshing(false);
		} else {
			orders.addAll(datas);
			orderListAdapter.notifyDataSetChanged();
			mListView.onLoadComplete();
		}
	}

	private void initData() {
		orderType = getArguments().getInt("orderType");
		orderListAdapter = new OrderListAdapter(getActivity(), orders);
		mListView.setAdapter(orderListAdapter);
	}

	private void initView() {
		user = AppContext.instance.user;
		mListView = (RefreshListView) view.findViewById(R.id.listView);
		mRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeRefreshLayout);
	}
}
