/*
 * Shows the shop's product classifications and their products, loaded from the server, and can
 * send a selection of products as a broadcast. onCreate injects annotated views and finds the
 * others. It then builds two adapters over the same goodsClassifications and selection lists and
 * posts the shop id. On success the shared list is replaced and the classification adapter
 * notified; a FORCE_QUIT code instead opens a dialog that logs the user out. The send action is
 * shown only when a userId extra is present; it collects every product whose num is above zero
 * into JSON and broadcasts it with action IM_BROADCAST.
 */
package com.lanvimex.yuexianghui.ui;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.adapter.GoodsClassificationAdapter;
import com.lanvimex.yuexianghui.adapter.GoodsListAdapter;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.GoodsDetail;
import com.lanvimex.yuexianghui.domain.ShopUser;
import com.lanvimex.yuexianghui.utils.CommonUtils;
import com.lanvimex.yuexianghui.utils.LogFileUtils;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.SharePreferenceUtil;
import com.lanvimex.yuexianghui.utils.ToastUtil;
import com.lanvimex.yuexianghui.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsActivity extends Activity implements View.OnClickListener {
	private ListView lv_classification;
	private GoodsClassificationAdapter goodsClassificationAdapter;
	private GoodsListAdapter goodsListAdapter;
	private ListView lv_dish;
	private RelativeLayout rl_back;
	@ViewInject(R.id.tv_send)
	private TextView tv_send;
	/**
	 * Shared by reference with both adapters, so it is cleared and refilled in place rather than
	 * reassigned.
	 */
	private List<GoodsDetail.GoodsClassification> goodsClassifications = new ArrayList<GoodsDetail.GoodsClassification>();
	/**
	 * One flag per classification, filled by initSelectedList with the first entry true.
	 */
	private List<Boolean> selectedClassification = new ArrayList<Boolean>();
	private String userId;
	private ProgressBar mProgressBar;
	private LinearLayout llContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods);
		// Fills the @ViewInject field tv_send; initData and setListener use it, so this must run
		// first.
		ViewUtils.inject(this);
		initView();
		initData();
		setListener();
		requestData();
	}

	private void initData() {
		userId = getIntent().getStringExtra("userId");
		if(TextUtils.isEmpty(userId)) {
			tv_send.setVisibility(View.GONE);
		} else {
			tv_send.setVisibility(View.VISIBLE);
		}
		// Adapters are built before any data arrives and show an empty list until the response
		// fills goodsClassifications.
		goodsListAdapter = new GoodsListAdapter(this, goodsClassifications,userId);
		goodsClassificationAdapter = new GoodsClassificationAdapter(this,
				goodsClassifications, goodsListAdapter,selectedClassification);
		lv_classification.setAdapter(goodsClassificationAdapter);
		lv_dish.setAdapter(goodsListAdapter);
	}

	private void requestData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("shopId", AppContext.instance.user.shopId);
		// The shop id comes from the logged-in user in AppContext; the response is handled by
		// requestCallBack.
		NetUtils.getInstance().httpPost(NetUrlConstant.shopProductTagPage, map, requestCallBack);
	}
	
	private RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// The bar is hidden before parsing, so it disappears on every outcome, including a
			// parse failure.
			mProgressBar.setVisibility(View.GONE);
			GoodsDetail goodsDetail = null;
			try {
				goodsDetail = new Gson().fromJson(
						responseInfo.result, GoodsDetail.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			// The raw body is logged even when parsing failed.
			LogFileUtils.writeLogtoFile("000", "....", responseInfo.result);
			// An empty or non-JSON body fills nothing.
			if (goodsDetail == null) {
				ToastUtil.show("请求数据失败");
				return;
			}
			List<GoodsDetail.GoodsClassification> datas = goodsDetail.data;
			String code = goodsDetail.code;
			if ("SUCCESS".equals(code)) {
				// An empty or missing data list leaves the previous content and llContent
				// untouched.
				if(datas != null && datas.size() > 0) {
					goodsClassifications.clear();
					goodsClassifications.addAll(datas);
					
					initSelectedList(datas.size());
					// The first classification starts as the active one, matching the true flag
					// set by initSelectedList.
					goodsListAdapter.setShopProductTagId(datas.get(0).shopProductTagId);
					goodsClassificationAdapter.notifyDataSetChanged();
					CommonUtils.showView(llContent);
				}
			} else if ("FORCE_QUIT".equals(code)) {
				showForceQuitDialog();
			}
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			Log.e("", "" + msg);
			mProgressBar.setVisibility(View.GONE);
			ToastUtil.show("请求数据失败");
		}
	};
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
		// Not cancelable, so the only way out is the button, which logs out.
		builder.setCancelable(false);
		builder.show();
	}
	/**
	 * 退出
	 */
	public void logout() {
		// Clears the login flag, stores an empty ShopUser and removes the shop before opening
		// LoginActivity. MainActivity.instance is finished too when it is set, so back does not
		// return to it.
		AppContext.instance.isLogin = false;
		UserUtils.setUser(new ShopUser());
		UserUtils.removeShop();
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
		if (MainActivity.instance != null)
			MainActivity.instance.finish();
	}
	private void setListener() {
		rl_back.setOnClickListener(this);
		tv_send.setOnClickListener(this);
	}

	protected void initSelectedList(int size) {
		// Example: size 3 appends true, false, false.
		for (int i = 0; i < size; i++) {
			if(i == 0) {
				selectedClassification.add(true);
			} else {
				selectedClassification.add(false);
			}
		}
	}

	private void initView() {
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		lv_classification = (ListView) findViewById(R.id.lv_classification);
		lv_dish = (ListView) findViewById(R.id.lv_dish);
		mProgressBar = (ProgressBar) findViewById(com.alibaba.openIM.kit.R.id.progress);
		llContent=(LinearLayout) findViewById(R.id.llContent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send:
			String goods = getSelectGoods();
			// With nothing selected, Gson serialises the empty list as [], which is rejected like
			// an empty string.
			if(!TextUtils.isEmpty(goods) && !"[]".equals(goods)) {
				Intent intent = new Intent();
				intent.putExtra("msg", goods);
				intent.putExtra("isGoods", true);
				intent.setAction("IM_BROADCAST");
				sendBroadcast(intent);
				
				this.finish();
			} else {
				ToastUtil.show("请选择菜");
			}
			break;

		case R.id.rl_back:
			this.finish();
			break;
		}
	}

	private String getSelectGoods() {
		List<GoodsArray> goodsArrayList = new ArrayList<GoodsArray>();
		// Walks every classification and product, skipping null classifications and null product
		// lists, and keeps products with num above zero.
		for (int i = 0; i < goodsClassifications.size(); i++) {
			for (int j = 0; goodsClassifications.get(i) != null 
					&& goodsClassifications.get(i).shopProducts != null && j < goodsClassifications.get(i).shopProducts.size(); j++) {
				if (goodsClassifications.get(i).shopProducts.get(j).num > 0) {
					GoodsArray goodsArray = new GoodsArray();
					// Concatenating with an empty string turns the price into its text form.
					goodsArray.discountPrice = goodsClassifications.get(i).shopProducts.get(j).discountPrice + "";
					goodsArray.productName = goodsClassifications.get(i).shopProducts.get(j).productName;
					goodsArray.productImage = goodsClassifications.get(i).shopProducts.get(j).productImage;
					goodsArray.productUnit = goodsClassifications.get(i).shopProducts.get(j).productUnit;
					// shopId here comes from shared preferences, not from AppContext as in
					// requestData.
					goodsArray.shopId = SharePreferenceUtil.getInstance().getStringValue("shopId");
					goodsArray.desCription = goodsClassifications.get(i).shopProducts.get(j).description;
					goodsArrayList.add(goodsArray);
				}
			}
		}
		String json = new Gson().toJson(goodsArrayList);
		return json;
	}
	
	/**
	 * Gson serialises these public fields by name as the JSON objects of the sent message.
	 */
	class GoodsArray {
		public String discountPrice;
		public String productName;
		public String productImage;
		public String productUnit;
		public String shopId;
		public String desCription;
	}
}
