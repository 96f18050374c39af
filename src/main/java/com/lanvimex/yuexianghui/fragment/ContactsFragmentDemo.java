/*
 * Shows the shop's customer list from the server in a simpler layout, without search, a sort
 * popup, a progress bar or an empty tip. requestData sends a GET with the user's token, shop id
 * and sort type to shopCustomManagerCallBack, which posts the returned list to handler. handler
 * replaces customerBaseDatas, the list behind customAdapter, and ends the AutoListView refresh.
 * Tapping a row opens CustomerInfoActivity for that customer.
 */
package com.lanvimex.yuexianghui.fragment;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.adapter.CustomAdapter;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.CustomerBase;
import com.lanvimex.yuexianghui.domain.Customs;
import com.lanvimex.yuexianghui.ui.CustomerInfoActivity;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsFragmentDemo extends CustomerBaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener{
	private AutoListView alv_custom_activity_demo;
	private List<Customs> lists;
	private CustomAdapter customAdapter;
	private List<CustomerBase.CustomerInfo> customerBaseDatas;
	private List<CustomerBase.CustomerInfo> customerBaseDatasTemp;
	private CustomerBase customerBase;
	/**
	 * Holds the sort sent on refresh; "1" matches the first request made in initData.
	 */
	private String currentOrderByType = "1";
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// what 0 has no list and only ends loading; any other what replaces the data with the
			// list in obj. A missing obj counts as a result size of 0.
			if (msg.what==0) {
				alv_custom_activity_demo.onLoadComplete();
				alv_custom_activity_demo.onRefreshComplete();
			} else {
				// Refilled in place because customAdapter holds this same list object.
				customerBaseDatas.clear();
				customerBaseDatas.addAll((List<CustomerBase.CustomerInfo>) msg.obj);
				alv_custom_activity_demo.onRefreshComplete();
			}
			alv_custom_activity_demo.setResultSize(msg.obj != null ? ((List<CustomerBase.CustomerInfo>) msg.obj).size() : 0);
			customAdapter.notifyDataSetChanged();

		};
	};
	/**
	 * 门店管理-客户列表
	 */
	private RequestCallBack<String> shopCustomManagerCallBack = new RequestCallBack<String>() {
		@Override
		public void onFailure(HttpException error, String msg) {
			// On failure both loading states end so the user can pull to refresh again.
			Toast.makeText(getActivity(), "网络问题,获取数据失败", Toast.LENGTH_SHORT).show();
			alv_custom_activity_demo.onLoadComplete();
			alv_custom_activity_demo.onRefreshComplete();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String result = responseInfo.result;
			// code, and totalCount on SUCCESS, are read without null checks, so the response body
			// must include both.
			customerBase = new Gson().fromJson(result, CustomerBase.class);
			String code=customerBase.code;
			if (code.equals("SUCCESS")) {
				// An empty total only ends loading here; the empty list is still posted and clears
				// the rows.
				if (customerBase.totalCount.equals("0")) {
					alv_custom_activity_demo.onLoadComplete();
					alv_custom_activity_demo.onRefreshComplete();
				}
				customerBaseDatasTemp = customerBase.data;
				Message message = handler.obtainMessage();
				message.what=1;
				message.obj=customerBaseDatasTemp;
				handler.sendMessage(message);
			}else {
				handler.sendEmptyMessage(0);
			}

		}
	};
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
	@Override
	public View initView() {
		view = View.inflate(getActivity(), R.layout.fragment_customerdemo, null);
		alv_custom_activity_demo = (AutoListView) view.findViewById(R.id.alv_custom_activity_demo);
		return view;
	}

	@Override
	public void initData() {
		context = getActivity();
		customerBaseDatas = new ArrayList<>();
		customerBaseDatasTemp = new ArrayList<>();
		customAdapter = new CustomAdapter(getActivity(), customerBaseDatas);
		alv_custom_activity_demo.setAdapter(customAdapter);
		customAdapter.notifyDataSetChanged();
		requestData("1");//1代表:根据消费总额倒序排列,2代表:按照消费次数倒序排列
		// Registered after the first request, so it only drives later pull-to-refresh calls, each
		// reusing currentOrderByType.
		alv_custom_activity_demo.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {

				requestData(currentOrderByType);
			}
		});
	}

	private void requestData(String orderByType) {
		Map<String, String> map = new HashMap<>();
		// Token and shopId come from the logged-in user in AppContext, which must be set before
		// any request.
		map.put("t", AppContext.instance.user.token);
		map.put("shopId", AppContext.instance.user.shopId);
		map.put("orderByType", orderByType);
		Log.i("lyy","NetUrlConstant.SHOPCUSTOMMANAGER:" + NetUrlConstant.SHOPCUSTOMMANAGER);
		NetUtils.getInstance().httpGet(NetUrlConstant.SHOPCUSTOMMANAGER, map, shopCustomManagerCallBack);
	}

	@Override
	public void setListener() {
		alv_custom_activity_demo.setOnItemClickListener(this);

	}


	private List<Customs> generateCustoms() {
		String[] contactArray = getResources().getStringArray(R.array.contacts);
		List<Customs> contacts = new ArrayList<>(contactArray.length);
		for (int i = 0; i < contactArray.length; i++) {
			Customs contact = new Customs();
			contact.setName(contactArray[i]);
			contact.setAverage_consumption("100" + i);
			contact.setNumber_consumption("" + i);

			contacts.add(contact);
		}
		return contacts;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Records the chosen sort after sending it so later refreshes repeat it.
		switch (checkedId) {

			case R.id.order_by_sum:
				requestData("1");//1代表:根据消费总额倒序排列,2代表:按照消费次数倒序排列
				currentOrderByType = "1";
				break;
			case R.id.order_by_times:
				requestData("2");
				currentOrderByType = "2";
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Does nothing while the list is empty. The position is offset by one, so position 1 reads
		// element 0, and the customer's IM user id is sent as shopCustomerId alongside shopUserId.
		if (customerBaseDatas.size() > 0) {
			Intent intent=new Intent(getActivity(), CustomerInfoActivity.class);
			String shopCustomerId=customerBaseDatas.get(position-1).user.imUserid;
			String shopUserId = customerBaseDatas.get(position-1).shopUserId;
			intent.putExtra("shopCustomerId",shopCustomerId);
			intent.putExtra("shopUserId",shopUserId);
			startActivity(intent);
		}
	}
}
