/*
 * Lists the coupon distribution records of the logged-in user's shop. bindData requests the
 * records using the session token and shop id, and on code SUCCESS passes the data to setList.
 * setList flattens the response map (date, then coupon batches, then detail lines) into one list
 * of RecordPublic rows for CouponsRecrodAdapter. Date header rows carry stly 0 and record rows
 * carry stly 1. An empty or missing result shows a tip dialog instead.
 */
package com.lanvimex.yuexianghui.ui;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.adapter.CouponsRecrodAdapter;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.Coupons;
import com.lanvimex.yuexianghui.domain.DetailCoupon;
import com.lanvimex.yuexianghui.domain.DistributCouponInfo;
import com.lanvimex.yuexianghui.domain.RecordPublic;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.ToastUtil;
import com.lanvimex.yuexianghui.view.PayDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponsRecordActivity extends Activity {

	private ListView at_list;
	private ImageView iv_back;
	private CouponsRecrodAdapter couponsRecrodAdapter;
	/**
	 * Created anew in each bindData call; holds header and record rows in display order.
	 */
	private ArrayList<RecordPublic> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupons_record);

		initView();
		bindData();
		setListener();
	}

	private void initView() {
		at_list = (ListView) findViewById(R.id.at_list);
		iv_back = (ImageView) findViewById(R.id.iv_back);
	}

	private void bindData() {
		list = new ArrayList<RecordPublic>();
		Map<String,String> map = new HashMap<String,String>();
		map.put("t", AppContext.instance.user.token);
		map.put("shopId", AppContext.instance.user.shopId);
		Log.i("tag", NetUrlConstant.DISTRIBUTE_COUPON_RECORD);
		// only the parameter names are logged, the session token stays out of the log
		Log.i("tag", map.keySet().toString());
		NetUtils.getInstance().httpGet(NetUrlConstant.DISTRIBUTE_COUPON_RECORD,map, new RequestCallBack<String>() {

			private DistributCouponInfo couponRecord;

			@Override
			public void onFailure(HttpException exception, String msg) {
				Toast.makeText(CouponsRecordActivity.this, msg, Toast.LENGTH_SHORT).show();
				ToastUtil.show("网络异常，请稍候重试");
			}

			@SuppressLint("NewApi")
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				couponRecord = new Gson().fromJson(result, DistributCouponInfo.class);
				// INVALID_SESSION and any unlisted code take no action, so the list stays unset.
				if("SUCCESS".equals(couponRecord.code)){
					setList(couponRecord.data);
				}else if("INVALID_SESSION".equals(couponRecord.code)){

				}else if("BUSINESS_ERROR".equals(couponRecord.code)){
					Toast.makeText(CouponsRecordActivity.this, couponRecord.msg, Toast.LENGTH_SHORT).show();
				}else if("EXCEPTION".equals(couponRecord.code)){
					Toast.makeText(CouponsRecordActivity.this, "服务器异常哦，待会重试哦", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	@SuppressLint("NewApi")
	private void setList(Map<String, List<Coupons>> data){
		// For an empty map, the dialog is shown and the loop below runs over no keys, so an empty
		// adapter is still set. For null, the method returns right after showing the dialog.
		if(data==null||data.size()==0){
			final PayDialog builder = new PayDialog(this,R.style.dialog);
			final View payWayDialogView = View.inflate(this, R.layout.tip_coupon_dialog, null);
			TextView text = (TextView) payWayDialogView.findViewById(R.id.know);
			TextView textContent = (TextView) payWayDialogView.findViewById(R.id.content);
			textContent.setText("亲，发劵记录为空~~~！");
			text.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					builder.dismiss();
				}
			});
			builder.setContentView(payWayDialogView);
			builder.show();
			if(data==null){
				return;
			}
		}
		
		// Each date key adds one header row, followed by the rows of its batches, in the order the
		// map yields its keys.
		for (String str : data.keySet()) {
			//日期
			RecordPublic rep = new RecordPublic();
			rep.stly = 0; 
			rep.date =str;
			list.add(rep);
			//大部分
			List<Coupons> coupList = data.get(str);
			for(int i=0;i<coupList.size();i++){
				Coupons coups = coupList.get(i);		
				String time = coups.time;
				String name = coups.shopCustomer.name;
				//小部分
				List<DetailCoupon> detailList = coups.detailList;
				for(int j=0;j<detailList.size();j++){
					// Reset for every detail line, so a null couponCount yields zero rows for that
					// line.
					int numb=0;
					DetailCoupon detailCoupon = detailList.get(j);
					String num = detailCoupon.couponCount;
					if(num!=null){
						// couponCount arrives as a string and is parsed to decide how many rows to
						// add.
						numb = Integer.parseInt(num);
					}
					String activity = detailCoupon.coupon.title;
					//记录行
					RecordPublic rp = new RecordPublic();
					// stly 1 marks a record row, in contrast to the stly 0 header above.
					rp.stly=1;
					rp.time = time;
					rp.activityName = activity;
					rp.name = name;
					// The same rp object is added once per counted coupon; for example,
					// couponCount "3" adds three references to one row, while "0" adds none.
					for(int k=0;k<numb;k++){
						list.add(rp);
					}
				}
			}
		}
		// Each call builds a new adapter over the shared list rather than updating an existing
		// one.
		couponsRecrodAdapter = new CouponsRecrodAdapter(this, list);
		at_list.setAdapter(couponsRecrodAdapter);
		
		
	}
	
	private void setListener() {
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CouponsRecordActivity.this.finish();
				CouponsRecordActivity.this.onDestroy();
			}
		});
	}

}
