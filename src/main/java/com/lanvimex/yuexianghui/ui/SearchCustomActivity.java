/*
 * Searches the shop's customers by keyword as the user types and opens an IM chat with a tapped
 * customer. Each accepted text change calls requestSearch, which sends a GET with the token, shop
 * id and keyword. On SUCCESS the response posts the list, the keyword and the check mode to
 * handler, which copies them into customerBaseDatas, shownSearch and shownCheck and rebuilds the
 * CustomerAdapter. Any other code clears the list and sends message 0x0, which only ends the
 * list's loading state. Pull-to-refresh repeats the last search.
 */
package com.lanvimex.yuexianghui.ui;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.login.YWLoginState;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.adapter.CustomerAdapter;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.CustomerBase;
import com.lanvimex.yuexianghui.domain.CustomerBase.CustomerInfo;
import com.lanvimex.yuexianghui.domain.Customs;
import com.lanvimex.yuexianghui.utils.CommonUtils;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.view.AutoListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索顾客界面，点击顾客进入聊天页面
 */
public class SearchCustomActivity extends Activity implements
		View.OnClickListener {
	private TextView tv_finish;
	private EditText et_serch;
	private ImageView iv_delete;
	private AutoListView alv_custom_activity;
	private ProgressBar mProgressBar;
	private TextView tvTips;

	private CustomerAdapter customAdapter;
	private ArrayList<Customs> contacts;
	private String search;
	/**
	 * 1 for an ordinary keyword, 2 for input of three or more digits; it reaches the adapter as
	 * shownCheck.
	 */
	private int check = 1; // 区分搜索
	// 列表所显示结果的搜索关键字和区分
	private String shownSearch;
	/**
	 * Set from the answered message, so the adapter uses the keyword and mode of the request that
	 * returned, not the current text.
	 */
	private int shownCheck;

	// 保存customers的datas
	private List<CustomerInfo> customerBaseDatasTemp;
	/**
	 * Backs the adapter; it is cleared and refilled in place.
	 */
	private List<CustomerInfo> customerBaseDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_manager);
		initView();
		setListener();
	}

	private void initView() {
		et_serch = (EditText) findViewById(R.id.et_serch);
		tv_finish = (TextView) findViewById(R.id.tv_finish);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		mProgressBar = (ProgressBar) findViewById(R.id.shop_contact_progress);
		tvTips = (TextView) findViewById(R.id.shop_contact_tvTips);
		alv_custom_activity = (AutoListView) findViewById(R.id.lv_manager);

		alv_custom_activity.setOverScrollMode(View.OVER_SCROLL_NEVER);

		customerBaseDatasTemp = new ArrayList<CustomerInfo>();
		customerBaseDatas = new ArrayList<CustomerInfo>();
		CommonUtils.hideView(mProgressBar);

		// Puts the list in an idle state with the footer hidden and the header added before any
		// search runs.
		alv_custom_activity.onLoadComplete();
		alv_custom_activity.setHidleFoot();
		alv_custom_activity.setHeadView();
		alv_custom_activity.onRefreshComplete();
		// 设置listview 刷新逻辑
		alv_custom_activity
				.setOnRefreshListener(new AutoListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// search holds the last text typed that did not start with "."; it is null
						// before any typing.
						requestSearch(search);
					}
				});
	}

	private void showCustomers() {
		customAdapter = new CustomerAdapter(this, customerBaseDatas, shownSearch,
				shownCheck);
		alv_custom_activity.setAdapter(customAdapter);
		customAdapter.notifyDataSetChanged();
	}

	private void setListener() {
		alv_custom_activity.setOnItemClickListener(new LvListener());
		tv_finish.setOnClickListener(this);
		iv_delete.setOnClickListener(this);
		et_serch.addTextChangedListener(textChangeWatcher);
	}

	/**
	 * 输入框输入监听
	 */
	private TextWatcher textChangeWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		/**
		 * 输入变化时按关键字搜索，纯数字至少3位才搜索
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// 以"."开头时不搜索
			if (s.toString().startsWith(".")) {
				return;
			}
			// Example: "12" is all digits and shorter than 3, so no request is sent, but search is
			// already "12" for a later refresh. "123" sends with check 2, and "ab1" sends with
			// check 1. Empty text sends nothing and leaves the list as it was.
			search = s.toString();
			check = 1;
			if (!TextUtils.isEmpty(search)) {
				// matches() requires the whole string to be digits; "[0-9]*" alone would also
				// match the empty string, which is excluded above.
				Pattern p = Pattern.compile("[0-9]*");
				Matcher m = p.matcher(search);
				if (m.matches()) {// 判断输入值是否是数字
					char[] chars = search.toCharArray();
					if (chars.length < 3) {
						return;
					} else {
						check = 2;
					}
				}

				requestSearch(search);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delete:
			// Clearing the text fires onTextChanged with empty text, which sends no request.
			et_serch.setText("");
			break;
		case R.id.tv_finish:
			finish();
			break;
		}
	}

	class LvListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(alv_custom_activity.getWindowToken(), 0);
			// The row index is offset by one for the header row added by setHeadView. If the
			// customer has no user or no imUserid, the tap does nothing; otherwise a logged-in IM
			// core opens the chat and any other login state opens the login screen.
			if (customerBaseDatas.get(position - 1).user != null) {
				String userid = customerBaseDatas.get(position - 1).user.imUserid;
				if (userid != null) {
					YWIMKit mIMKit = YWAPI.getIMKitInstance();
					if (mIMKit.getIMCore().getLoginState() == YWLoginState.success) {
						Intent intent = mIMKit.getChattingActivityIntent(
								userid, "YOUR_APP_KEY");
						startActivity(intent);
					} else {
						Intent intent = new Intent(SearchCustomActivity.this,
								LoginActivity.class);
						startActivity(intent);
					}
				}
			}
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// 0x0 only ends the loading state; any other value replaces the data with msg.obj.
			// Both paths then size the result from msg.obj and rebuild the adapter.
			if (msg.what == 0x0) {
				alv_custom_activity.onLoadComplete();
				alv_custom_activity.onRefreshComplete();
			} else {
				/**
				 * 获取顾客列表
				 */
				customerBaseDatas.clear();
				customerBaseDatas.addAll((Collection<? extends CustomerInfo>) msg.obj);
				shownSearch = msg.getData().getString("keywords");
				shownCheck = msg.arg1;
				alv_custom_activity.onRefreshComplete();
			}
			// For the 0x0 message msg.obj is null, so the result size is 0.
			List<CustomerInfo> tempList = (List<CustomerInfo>) msg.obj;
			alv_custom_activity.setResultSize(tempList != null ? tempList.size()
					: 0);
			showCustomers();
		}
	};

	/**
	 * 根据关键字搜索
	 */

	private void requestSearch(final String keywords) {
		// The mode is captured when the request is sent, so a later keystroke that changes check
		// does not relabel this response.
		final int sentCheck = check;
		Map<String, String> map = new HashMap<String, String>();
		map.put("t", AppContext.instance.user.token);
		map.put("shopId", AppContext.instance.user.shopId);
		map.put("keywords", keywords);
		Log.i("tag", NetUrlConstant.LIST_CUSTOMER);
		// 日志中不输出会话令牌
		Map<String, String> logMap = new HashMap<String, String>(map);
		logMap.remove("t");
		Log.i("tag", logMap.toString());
		NetUtils.getInstance().httpGet(NetUrlConstant.LIST_CUSTOMER, map,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error,
							final String message) {
						CommonUtils.hideView(mProgressBar);
						CommonUtils.showView(tvTips);
						tvTips.setText("网络不佳,点击重试哦..");
						Toast.makeText(SearchCustomActivity.this, "获取数据失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						CommonUtils.hideView(mProgressBar);
						// 解析json数据
						String str = responseInfo.result;
						Gson gson = new Gson();
						CustomerBase customerBase = gson.fromJson(str,
								CustomerBase.class);
						String code = customerBase.code;
						if (code.equals("SUCCESS")) {
							// On a successful code the data goes to the list only through the
							// handler message; the temp field just holds the latest response.
							customerBaseDatasTemp = customerBase.data;
							/**
							 * 传回数据通知页面刷新
							 */
							Message msg2 = handler.obtainMessage();
							msg2.what = 0x1;
							msg2.obj = customerBaseDatasTemp;
							msg2.arg1 = sentCheck;
							// The keyword travels with the message so the handler records which
							// search the shown list belongs to.
							msg2.getData().putString("keywords", keywords);
							handler.sendMessage(msg2);
							CommonUtils.hideView(mProgressBar);
							CommonUtils.hideView(tvTips);
						} else {
							customerBaseDatas.clear();
							handler.sendEmptyMessage(0x0);
							CommonUtils.showView(tvTips);
						}
					}

				});
	}
}
