/*
 * Lets the shop pick coupons and quantities and send them to one chat user. The shop's coupons are
 * loaded into CouponAdapter, and on send the adapter's selection becomes two JSON arrays: one with
 * display fields for the chat, one with ids and counts for the server. The server array is posted
 * together with the target userId from the launching intent; on success the display array is
 * broadcast as a coupon message and the screen closes. Session errors send the user to
 * LoginActivity. onCreate runs initView before initAdapter, which needs lv_coupon, and creates the
 * adapter before getNetData, whose callback notifies it.
 */
package chat;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.adapter.CouponAdapter;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.CouponArray;
import com.lanvimex.yuexianghui.domain.CouponBean;
import com.lanvimex.yuexianghui.domain.CouponDetail;
import com.lanvimex.yuexianghui.domain.SendCouponResult;
import com.lanvimex.yuexianghui.ui.LoginActivity;
import com.lanvimex.yuexianghui.utils.Logger;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.SharePreferenceUtil;
import com.lanvimex.yuexianghui.utils.ToastUtil;
import com.lanvimex.yuexianghui.view.MeasureListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendCouponActivity extends Activity implements
		View.OnClickListener {

	private MeasureListView lv_coupon;
	private RelativeLayout rl_back;
	private TextView tv_send;
	private List<CouponBean> couponBeans = new ArrayList<CouponBean>();
	private CouponAdapter adapter;
	/**
	 * Holds the launching intent; it is later overwritten with the login intent when the session
	 * is rejected.
	 */
	private Intent mIntent;
	/**
	 * Chat partner id taken from the "userId" extra; it is sent with every coupon request.
	 */
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_coupon);
		mIntent = getIntent();
		initView();
		setListener();
		initAdapter();
		getNetData();
	}

	private void initAdapter() {
		adapter = new CouponAdapter(this, couponBeans);
		lv_coupon.setAdapter(adapter);
	}

	private void initView() {
		userId = mIntent.getStringExtra("userId");
		tv_send = (TextView) findViewById(R.id.tv_send);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		lv_coupon = (MeasureListView) findViewById(R.id.lv_coupon);
		// The list is made non-clickable; selection and quantities are handled inside
		// CouponAdapter.
		lv_coupon.setClickable(false);
	}

	private void setListener() {
		tv_send.setOnClickListener(this);
		rl_back.setOnClickListener(this);
	}

	private void getNetData() {
		Map<String, String> map = new HashMap<>();
		map.put("shopId", AppContext.instance.user.shopId);
		map.put("t", AppContext.instance.user.token);
		NetUtils.getInstance().httpPost(
				NetUrlConstant.COUPON_LIST, map,
				requestCallBack);
	}

	/**
	 * Callback for the coupon list request, kept in a field and passed by getNetData.
	 */
	private RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException e, String s) {
			// A network failure is only logged; the list stays empty and no toast is shown.
			Log.e("", s);
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			CouponDetail couponDetail = new Gson().fromJson(responseInfo.result,
					CouponDetail.class);
			String code = couponDetail == null ? null : couponDetail.code;
			// An empty list is treated like a failed response and shows a no-coupons toast.
			if ("SUCCESS".equals(code) && couponDetail.data != null
					&& couponDetail.data.size() > 0) {
				couponBeans.clear();
				couponBeans.addAll(couponDetail.data);
				adapter.notifyDataSetChanged();
			} else {
				ToastUtil.show("暂无券可发送");
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send:
			send();
			break;
		case R.id.rl_back:
			finish();
			break;
		}
	}

	private void send() {
		List<CouponBean> couponBeanTemp = adapter.getCouponBeans();
		// A null selection from the adapter means nothing was chosen, so the user is asked to
		// select coupons and amounts first.
		if (couponBeanTemp != null) {
			List<CouponArray> coupon = new ArrayList<CouponArray>();
			List<CouponArray> couponServer = new ArrayList<CouponArray>();
			for (int i = 0; i < couponBeanTemp.size(); i++) {
				// Each selected coupon yields two objects: the chat one with title, shop name,
				// type and chosen count, and the server one with only couponId and the same count.
				CouponArray ca = new CouponArray();
				ca.title = couponBeanTemp.get(i).title;
				ca.name = AppContext.instance.user.shopName;
				ca.type = couponBeanTemp.get(i).type;
				ca.couponCount = couponBeanTemp.get(i).selectNum;
				coupon.add(ca);

				CouponArray caServer = new CouponArray();
				caServer.couponId = couponBeanTemp.get(i).couponId;
				caServer.couponCount = couponBeanTemp.get(i).selectNum;
				couponServer.add(caServer);
			}
			String coupons = new Gson().toJson(coupon);
			String couponsServer = new Gson().toJson(couponServer);
			Logger.i(coupons);
			sendCoupon(coupons, couponsServer);
		} else {
			ToastUtil.show("请先选择要发送的券和数量");
		}
	}

	/**
	 *
	 * @param coupons
	 *            卡券集合的JSON,每项含type、title、couponCount、name,发送给聊天对象
	 * @param couponsServer
	 *            卡券集合的JSON,每项含couponId、couponCount,提交给服务器
	 */
	private void sendCoupon(final String coupons, String couponsServer) {
		Map<String, String> map = new HashMap<>();
		map.put("t", AppContext.instance.user.token);
		map.put("coupons", couponsServer);
		map.put("userId", userId);
		String shopId = SharePreferenceUtil.getInstance().getStringValue(
				"shopId", "");
		map.put("shopId", shopId);

		// This URL string is built only for the log line; the request itself posts the map above.
		String url = NetUrlConstant.SENDCOUPON + "?t="
				+ "***" + "&coupons=" + couponsServer
				+ "&shopId=" + shopId + "&userId=" + userId;
		Logger.i(url);
		NetUtils.getInstance().httpPost(
				NetUrlConstant.SENDCOUPON, map,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logger.i(responseInfo.result);
						SendCouponResult sendCouponResult = new Gson()
								.fromJson(responseInfo.result,
										SendCouponResult.class);
						// A response that does not parse leaves the screen unchanged with no
						// message.
						if (sendCouponResult != null) {
							if (sendCouponResult.code.equals("SUCCESS")) {
								Intent intent = new Intent();
								// The chat receives the display JSON, and the isCoupon flag marks
								// the message as coupons instead of text.
								intent.putExtra("msg", coupons);
								intent.putExtra("isCoupon", true);
								intent.setAction("IM_BROADCAST");
								intent.setPackage(getPackageName());
								sendBroadcast(intent);
								finish();
							} else if (sendCouponResult.code
									.equals("INVALID_SESSION")) {
								ToastUtil.show("请先登录");
								// On INVALID_SESSION or FORCE_QUIT the login screen is opened on
								// top of this one, which stays in the back stack.
								mIntent = new Intent(SendCouponActivity.this,
										LoginActivity.class);
								startActivity(mIntent);
							} else if (sendCouponResult.code
									.equals("FORCE_QUIT")) {
								ToastUtil.show("账号在别处登录");
								mIntent = new Intent(SendCouponActivity.this,
										LoginActivity.class);
								startActivity(mIntent);
							} else if (sendCouponResult.code
									.equals("EXCEPTION")) {
								// 发送失败
								ToastUtil.show(sendCouponResult.msg);
							} else if (sendCouponResult.code
									.equals("BUSINESS_ERROR")) {
								ToastUtil.show(sendCouponResult.msg);
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						//请求服务器失败
						Logger.i(e + s);
						// The exception and message are logged together before the user sees a
						// generic send-failed toast.
						ToastUtil.show("发送失败");
					}
				});
	}

}
