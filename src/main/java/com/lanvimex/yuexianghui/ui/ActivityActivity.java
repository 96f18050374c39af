/*
 * Shows the shop's offers in two lists: entries of type BEFORE_PAYMENT go to the discount list,
 * and entries of type AFTER_PAYMENT go to the purchase-reward list. onCreate binds views, attaches
 * adapters to the activitys and buyRewards lists, and then posts one request. The callback splits
 * the returned items into those lists and refreshes both adapters. Other result codes lead to the
 * login page, a toast, or a forced-logout dialog.
 */
package com.lanvimex.yuexianghui.ui;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.adapter.BuyRewardsAdapter;
import com.lanvimex.yuexianghui.adapter.DiscountActivityAdapter;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.ActivityDetail;
import com.lanvimex.yuexianghui.domain.ShopUser;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.UserUtils;
import com.lanvimex.yuexianghui.view.MeasureListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动优惠卷管理页面
 *
 */
public class ActivityActivity extends Activity implements View.OnClickListener {
	
	private RelativeLayout rl_back;
	private ListView listViewActivity;
	private ListView listViewBuyRewards;
	private DiscountActivityAdapter discountActivityAdapter;
	private BuyRewardsAdapter buyRewardsAdapter;
	private List<ActivityDetail.Activity> allActivities=new ArrayList<ActivityDetail.Activity>();//所有活动类型
	private List<ActivityDetail.Activity> activitys=new ArrayList<ActivityDetail.Activity>();//优惠活动
	private List<ActivityDetail.Activity> buyRewards=new ArrayList<ActivityDetail.Activity>();//购买激励
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity);
		initView();
		setListener();
		// Must follow initView, because the adapters are attached to the views it looks up.
		initData();
		requestData();
	}

	private void requestData() {
		// The shop id is appended to the URL and no parameters are sent; AppContext.instance.user
		// must already be set.
		NetUtils.getInstance().httpPost(NetUrlConstant.getSpecialOfferById+AppContext.instance.user.shopId, null,requestCallBack);
	}
	/**
	 * 网络请求回调
	 */
	private RequestCallBack<String> requestCallBack=new RequestCallBack<String>() {

		// Shows the library's failure message; the lists keep whatever they held before.
		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(ActivityActivity.this, ""+msg, Toast.LENGTH_SHORT).show();			
		}

		// The code field chooses the branch. On SUCCESS, an empty or null data list leaves the
		// screen unchanged, and codes not listed here are ignored.
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			Gson gson=new Gson();
			ActivityDetail activityDetail=gson.fromJson(responseInfo.result, ActivityDetail.class);
			List<ActivityDetail.Activity> datas=activityDetail.data;
			String code = activityDetail.code;
			if("SUCCESS".equals(code)) {
				if(datas!=null&&datas.size()>0) {
					setPreferentialData(activityDetail.data);
				}
			} else if("INVALID_SESSION".equals(code)){
				Intent intent = new Intent(ActivityActivity.this,LoginActivity.class);
				startActivity(intent);
			} else if("BUSINESS_ERROR".equals(code)){
				Toast.makeText(ActivityActivity.this, ""+activityDetail.msg, Toast.LENGTH_SHORT).show();
			} else if("EXCEPTION".equals(code)){
				Toast.makeText(ActivityActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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
	/**
	 * Clears the login flag and stored shop, swaps in an empty ShopUser, opens the login page, and
	 * closes both this screen and MainActivity if it exists.
	 */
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
	 * The adapters hold references to activitys and buyRewards, so adding to those lists and
	 * calling notifyDataSetChanged updates the screen.
	 */
	protected void setPreferentialData(List<ActivityDetail.Activity> datas) {
		allActivities.clear();
		allActivities.addAll(datas);
		for (int i = 0; i < allActivities.size(); i++) {
			ActivityDetail.Activity activity=allActivities.get(i);
			String type=activity.type;
			// Each item's type must be non-null. Types other than these two stay only in
			// allActivities.
			if(type.equals("BEFORE_PAYMENT")) {
				activitys.add(activity);
			}else if(type.equals("AFTER_PAYMENT")) {
				buyRewards.add(activity);
			}
		}
		discountActivityAdapter.notifyDataSetChanged();
		buyRewardsAdapter.notifyDataSetChanged();
	}

	private void initView() {
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		// The layout must provide MeasureListView widgets for these ids, or the casts fail.
		listViewActivity = (MeasureListView) findViewById(R.id.listViewActivity);
		listViewBuyRewards = (MeasureListView) findViewById(R.id.listViewBuyRewards);
	}
	private void setListener(){
		rl_back.setOnClickListener(this);
	}
	private void initData() {
		discountActivityAdapter=new DiscountActivityAdapter(this, activitys);
		listViewActivity.setAdapter(discountActivityAdapter);
		buyRewardsAdapter=new BuyRewardsAdapter(this, buyRewards);
		listViewBuyRewards.setAdapter(buyRewardsAdapter);
		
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
