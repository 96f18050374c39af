/*
 * Lists a shop's customers fetched from the server, sorted by total spend or visit count, and lets
 * the user search, re-sort, open a customer's details or start a chat. requestData sends a GET
 * carrying the user's token and shop id to shopCustomManagerCallBack. Its success path hands the
 * returned list to handler, which replaces customerBaseDatas, the list backing customAdapter, and
 * ends the AutoListView refresh. currentOrderByType holds the last chosen sort so pull-to-refresh
 * repeats it, and the sort popup is built on first use with a radio group that starts a new
 * request.
 */
package com.lanvimex.yuexianghui.fragment;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import chat.IMLogin;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.login.YWLoginState;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.adapter.CustomAdapter;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.CustomerBase;
import com.lanvimex.yuexianghui.domain.Customs;
import com.lanvimex.yuexianghui.ui.CustomActivity;
import com.lanvimex.yuexianghui.ui.CustomerInfoActivity;
import com.lanvimex.yuexianghui.ui.SearchCustomActivity;
import com.lanvimex.yuexianghui.utils.CommonUtils;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.SharePreferenceUtil;
import com.lanvimex.yuexianghui.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsFragment extends CustomerBaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener{
	private ImageButton ib_selection_sort;
	private AutoListView alv_custom_activity;
	private List<Customs> lists;
	private PopupWindow popupwindow;
	private RadioButton order_by_name;
	private RadioButton order_by_sum;
	private RadioButton order_by_times;
	private LinearLayout ll_customManage_act;
	private RadioGroup rg_selection_sort;
	private CustomActivity customActivity;
	private CustomAdapter customAdapter;
	private List<CustomerBase.CustomerInfo> customerBaseDatas;
	private List<CustomerBase.CustomerInfo> customerBaseDatasTemp;
	private CustomerBase customerBase;
	/**
	 * Starts as "1" to match the first request in initData and the sum button that is checked when
	 * the popup is built.
	 */
	private String currentOrderByType = "1";//默认消费总额最高
	private Button btn_demo;
	private ProgressBar mProgressBar;
	private TextView tvTips;
	/**
	 * Created with no Looper argument, so it runs on the thread that builds the fragment. what 1
	 * carries a list in obj that replaces the shown data; what 0 carries no list, so it only ends
	 * loading and refresh and reports a result size of 0.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what==0) {
				alv_custom_activity.onLoadComplete();
				alv_custom_activity.onRefreshComplete();
			} else {
				// Cleared and refilled in place rather than reassigned, because customAdapter
				// holds this same list object.
				customerBaseDatas.clear();
				customerBaseDatas.addAll((List<CustomerBase.CustomerInfo>) msg.obj);
				alv_custom_activity.onRefreshComplete();
			}
			// Example: a response with 12 customers sets a result size of 12; an empty message
			// sets 0.
			alv_custom_activity.setResultSize(msg.obj != null ? ((List<CustomerBase.CustomerInfo>) msg.obj).size() : 0);
			customAdapter.notifyDataSetChanged();

		};
	};
	/**
	 * 门店管理-客户列表
	 */
	private RequestCallBack<String> shopCustomManagerCallBack = new RequestCallBack<String>() {
		@Override
		public void onFailure(HttpException error, String msg) {
			// A failed request hides the spinner and stops both loading states so the list can be
			// pulled again.
			CommonUtils.hideView(mProgressBar);
			Toast.makeText(getActivity(), "网络问题,获取数据失败", Toast.LENGTH_SHORT).show();
			alv_custom_activity.onLoadComplete();
			alv_custom_activity.onRefreshComplete();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			CommonUtils.hideView(mProgressBar);
			String result = responseInfo.result;
			// code, and totalCount on SUCCESS, are read without null checks, so the response body
			// must carry both.
			customerBase = new Gson().fromJson(result, CustomerBase.class);
			String code=customerBase.code;
			if (code.equals("SUCCESS")) {
				// A total of "0" shows the empty tip, but the data list is still posted below, so
				// an empty list replaces whatever was shown.
				if (customerBase.totalCount.equals("0")) {
					CommonUtils.showView(tvTips);
					alv_custom_activity.onLoadComplete();
					alv_custom_activity.onRefreshComplete();
				}
				customerBaseDatasTemp = customerBase.data;
				Message message = handler.obtainMessage();
				message.what=1;
				message.obj=customerBaseDatasTemp;
				handler.sendMessage(message);
				CommonUtils.hideView(mProgressBar);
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
		view = View.inflate(getActivity(), R.layout.fragment_customer, null);
		alv_custom_activity = (AutoListView) view.findViewById(R.id.alv_custom_activity);
		alv_custom_activity.setOverScrollMode(View.OVER_SCROLL_NEVER);
		ll_customManage_act = (LinearLayout) view.findViewById(R.id.ll_customManage_act);
		ib_selection_sort = (ImageButton) view.findViewById(R.id.ib_selection_sort);
		mProgressBar = (ProgressBar) view.findViewById(R.id.shop_contact_progress);
		tvTips = (TextView) view.findViewById(R.id.shop_contact_tvTips);
		// Pull-to-refresh repeats the request with the last chosen sort, not always "1".
		alv_custom_activity.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestData(currentOrderByType);
			}
		});
		return view;
	}

	/**
	 * Needs initView to have run first, since it uses alv_custom_activity.
	 */
	@Override
	public void initData() {
		context = getActivity();
		customerBaseDatas = new ArrayList<>();
		customerBaseDatasTemp = new ArrayList<>();
		customAdapter = new CustomAdapter(getActivity(), customerBaseDatas);
		alv_custom_activity.setAdapter(customAdapter);
		customAdapter.notifyDataSetChanged();
		customActivity= (CustomActivity) getActivity();
		requestData("1");//1代表:根据消费总额倒序排列,2代表:按照消费次数倒序排列

	}

	private void requestData(String orderByType) {
		Map<String, String> map = new HashMap<>();
		// Token and shopId come from the logged-in user held by AppContext. Every response goes to
		// the same callback, so when sort changes overlap, the last response to arrive decides
		// what the list shows.
		map.put("t", AppContext.instance.user.token);
		map.put("shopId", AppContext.instance.user.shopId);
		map.put("orderByType", orderByType);
		Log.i("lyy","NetUrlConstant.SHOPCUSTOMMANAGER:" + NetUrlConstant.SHOPCUSTOMMANAGER);
		Log.i("tag",NetUrlConstant.SHOPCUSTOMMANAGER);
		NetUtils.getInstance().httpGet(NetUrlConstant.SHOPCUSTOMMANAGER, map, shopCustomManagerCallBack);
	}

	@Override
	public void setListener() {
		ll_customManage_act.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the search bar opens SearchCustomActivity from the host CustomActivity.
				Intent intent = new Intent(customActivity, SearchCustomActivity.class);
				startActivity(intent);
			}
		});
		ib_selection_sort.setOnClickListener(this);
		alv_custom_activity.setOnItemClickListener(this);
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
			case R.id.ib_selection_sort:
				// The popup is built once and reused; later clicks only show or hide it.
				if (popupwindow == null) {
					View popview = View.inflate(getActivity(), R.layout.popup_window_select, null);
					order_by_sum = (RadioButton) popview.findViewById(R.id.order_by_sum);
					order_by_times = (RadioButton) popview.findViewById(R.id.order_by_times);
					rg_selection_sort = (RadioGroup) popview.findViewById(R.id.rg_selection_sort);

					// The sum button is checked before the listener is attached, so this initial
					// check sends no request.
					order_by_sum.setChecked(true);
					rg_selection_sort.setOnCheckedChangeListener(this);

					popupwindow = new PopupWindow(popview, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
					popupwindow.setBackgroundDrawable(new BitmapDrawable());
					popupwindow.setOutsideTouchable(true);
				}

				int[] location = new int[2];
				ib_selection_sort.getLocationInWindow(location);

				if (!popupwindow.isShowing()) {
					// Placed at the button's window x and 80 pixels below its top; for example, a
					// button at (600, 100) puts the popup's top at y 180.
					popupwindow.showAtLocation(ib_selection_sort, Gravity.TOP, location[0], location[1] + 80);
				} else {
					// A second click on the sort button closes the open popup.
					dissmissPopupwindow();
				}
				break;
		}
	}

	/**
	 * Closes the sort popup only if it was built and is showing, so it can be called before the
	 * popup exists.
	 */
	public void dissmissPopupwindow() {
		if (popupwindow != null && popupwindow.isShowing()) {
			popupwindow.dismiss();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {

			case R.id.order_by_sum:
				requestData("1");//1代表:根据消费总额倒序排列,2代表:按照消费次数倒序排列
				// The request goes out first; currentOrderByType is then updated so later
				// refreshes use this sort.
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
		// The list position is offset by one, so position 1 reads element 0. A customer with no
		// linked user opens CustomerInfoActivity by shopCustomerId; otherwise a chat opens only
		// when the user has an IM id.
		if(customerBaseDatas.get(position-1).user==null){
			Intent intent=new Intent(getActivity(), CustomerInfoActivity.class);
			intent.putExtra("shopCustomerId",customerBaseDatas.get(position-1).shopCustomerId);
			startActivity(intent);
		}else{
			String imUserid = customerBaseDatas.get(position-1).user.imUserid;
			if(imUserid!=null) {
				YWIMKit mIMKit = YWAPI.getIMKitInstance();
				// If the IM core is not logged in, logs in again with the IM id and password
				// stored in shared preferences before asking for the chat intent.
				if(mIMKit.getIMCore().getLoginState()!= YWLoginState.success) {
					String imUserId = SharePreferenceUtil.getInstance().getStringValue("imUserId", "");
					String imPassWord = SharePreferenceUtil.getInstance().getStringValue("imPassWord", "");
					IMLogin.loginIM(AppContext.instance, imUserId, imPassWord);
				}
				Intent intent = mIMKit.getChattingActivityIntent(imUserid, "YOUR_IM_APP_KEY");
				startActivity(intent);
			}
		}

	}
}
