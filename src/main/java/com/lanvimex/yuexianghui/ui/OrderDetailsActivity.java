/*
 * Loads one order's details for a shop user, shows them, and lets the user confirm the order and
 * optionally print tickets. onCreate binds views and reads the intent extras (order id, title,
 * display flags, caller name), wires the two click targets, then requests the order by id;
 * bindData fills the screen only when the response code is SUCCESS. Confirming validates table and
 * people numbers, asks for confirmation, then calls one of two status endpoints chosen by the
 * title. After a successful confirm, the flow either asks for a ticket count and sends a print
 * request, or opens ConfirmOrderResultActivity. The loaded userOrderInfo is shared state read by
 * the confirm and print steps, so they depend on the load having finished.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.adapter.OrderAlreadyListAdapter;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.BaseDomain;
import com.lanvimex.yuexianghui.domain.PayRecordDetail;
import com.lanvimex.yuexianghui.domain.UserOrderDiscounts;
import com.lanvimex.yuexianghui.domain.UserOrderInfo;
import com.lanvimex.yuexianghui.utils.Arith;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.ToastUtil;
import com.lanvimex.yuexianghui.view.ActivityTimeWarningDialog;
import com.lanvimex.yuexianghui.view.CircularImage;
import com.lanvimex.yuexianghui.view.MeasureListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class OrderDetailsActivity extends Activity implements View.OnClickListener {

	private RelativeLayout rl_back;
	private MeasureListView lv_already_order_list;
	private TextView tv_bar_title;
	//  传过来的订单ID
	private String userOrderId = "";
	//  详细订单
	private UserOrderInfo userOrderInfo;
	private TextView tv_userName;
	private TextView tv_userPhone;
	private TextView tv_totalPrice;
	private TextView tv_promotionPrice;
	private TextView tv_couponPrice;
	private TextView tv_price;
	private OrderAlreadyListAdapter adapter;
	private Button btn_configOrder;
	private String title;
	private TextView tv_refOrder;
	private TextView tv_payed;
	private TextView tv_arrears;
	private TextView tv_unactivity;
	private TextView tv_activity ;
	private TextView tv_arrearspay;
	private TextView tv_allprice;
	private RelativeLayout rl_payInformation;
	private RelativeLayout rl_refOrder;
	private LinearLayout llpayRecord;
	/**
	 * Sum of every discount amount regardless of type, rebuilt from zero on each bindData call and
	 * shown only in the supplementary-payment section.
	 */
	private double discountMoney;
	/**
	 * Intent extra, -1 when absent; a value of 1 hides the confirm button in initView.
	 */
	private int isMineOrder;
	/**
	 * Intent extra, -1 when absent; only 1 and 0 change visibility in initView, other values leave
	 * the layout defaults.
	 */
	private int btnConfirm;
	private LinearLayout ll_desknum_proplenum;
	private EditText deskNum;
	private EditText peopleNum;
	/**
	 * Caller name from the intent; initView calls equals on it, so callers must supply this extra.
	 */
	private String intentPlace ;
	private LinearLayout llordered;
	private CircularImage circularImage;
	private TextView tv_orderRemark;
	private LinearLayout ll_remark;
	private RelativeLayout rl_bottom;
	private TextView tv_time;
	private LinearLayout ll_actityReamrk;
	private TextView tv_actityReamrk;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		//  连接界面空间
		initView();
		// 注册监听事件
		registerListener();
		//  设置值
		getNetData();
	}

	/**
	 * Appends the order id directly to the detail URL and sends it without parameters; also called
	 * again after a successful print to reload the screen.
	 */
	private void getNetData() {

		circularImage.setBackgroundResource(R.drawable.user_default_avatar);
		String url = NetUrlConstant.getOrderDetail +userOrderId ;
		NetUtils.getInstance().httpGet(url, null, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				Log.e("", responseInfo.result);
				String result = responseInfo.result;
				// Gson returns null for an empty body, which the null check below turns into a
				// silent no-op.
				PayRecordDetail payRecordDetail = new Gson().fromJson(result, PayRecordDetail.class);
				//  判断详细订单的返回结果
				if (payRecordDetail != null) {
					if ("SUCCESS".equals(payRecordDetail.code)) {
						userOrderInfo = payRecordDetail.data;
						if (userOrderInfo != null) {
							bindData(userOrderInfo);
						}
					} else if ("INVALID_SESSION".equals(payRecordDetail.code)) {
						Intent intent = new Intent(OrderDetailsActivity.this, LoginActivity.class);
						startActivity(intent);
					} else {
						ToastUtil.show(payRecordDetail.msg);
					}
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.show(msg);

			}
		});

	}

	/**
	 * BigDecimal.valueOf goes through the double's shortest decimal text before rounding, so 2.675
	 * becomes "￥2.68" and 12.3 becomes "￥12.30".
	 */
	private String formatMoney(double money){
		return "￥" + BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toString();
	}

	/**
	 * Expects userOrderInfo.user to be non-null, since its fields are read without a check.
	 */
	private void bindData(UserOrderInfo userOrderInfo) {
		// 用户：设置用户昵称
		tv_userName.setText(TextUtils.isEmpty(userOrderInfo.user.nickname)?"无":userOrderInfo.user.nickname);
		// 用户：用户手机
		tv_userPhone.setText(userOrderInfo.user.mobileNumber);
		// 设置合计
		tv_totalPrice.setText("￥" + userOrderInfo.totalAmountShow);
		// 支付时间
		tv_time.setText(userOrderInfo.payTime);
		//  设置订单备注
		if (TextUtils.isEmpty(userOrderInfo.orderRemark)){
			ll_remark.setVisibility(View.GONE);
		} else {
			ll_remark.setVisibility(View.VISIBLE);
			tv_orderRemark.setText(userOrderInfo.orderRemark);
		}
		// Shown unconditionally, so any hiding of the table and people fields done in initView is
		// undone once data arrives.
		ll_desknum_proplenum.setVisibility(View.VISIBLE);
		// 餐桌号
		deskNum.setText(userOrderInfo.tableNumber);
		// 用餐人数
		peopleNum.setText(userOrderInfo.peopleNumber);
		// 计算出 活动金额 优惠券价格
		double promotionPrice = 0;
		// Only type 1 discounts marked BEFORE_PAYMENT count toward the promotion total, and only
		// type 2 toward the coupon total. For example, [type 1 BEFORE_PAYMENT 5.0, type 2 3.0,
		// type 1 other 2.0] gives promotion 5 and coupon 3.
		double couponPrice = 0;
		if (userOrderInfo.userOrderDiscounts != null) {
			for (UserOrderDiscounts userOrderDiscount : userOrderInfo.userOrderDiscounts) {
				// 运用的是活动类型
				if(userOrderDiscount.discountTypeId == 1){
					//运用的是支付之前的活动类型
					if("BEFORE_PAYMENT".equalsIgnoreCase(userOrderDiscount.discountBean.type)){
						promotionPrice += userOrderDiscount.discountAmount;
						//  获取活动名称
						String actityReamrk = userOrderDiscount.discountBean.name;
						//  获取活动的有效日期
						String remarkTime = userOrderDiscount.discountBean.availableDateString+" "+userOrderDiscount.discountBean.availableTimeString;
						// One warning dialog opens for each unavailable before-payment activity,
						// so several such activities stack several dialogs.
						if (!userOrderDiscount.discountBean.isAvailable){
							//  显示不可用时提醒对话框
							new ActivityTimeWarningDialog(OrderDetailsActivity.this,R.style.MyDialog,actityReamrk,remarkTime).show();
						}
						//  判断是否设置活动日期
						if (!TextUtils.isEmpty(remarkTime.trim())){
							// When both date and time strings are empty the joined text is a
							// single space, which trims to empty, so the name is shown without
							// brackets.
							actityReamrk = actityReamrk+"("+remarkTime+")";
						}
						// With several before-payment activities, the label of the last one in the
						// list is the one left showing.
						tv_actityReamrk.setText(actityReamrk);
						//  当有值时显示
						ll_actityReamrk.setVisibility(View.VISIBLE);
					}
					// 运用的是优惠券类型
				}else if(userOrderDiscount.discountTypeId == 2){
					couponPrice += userOrderDiscount.discountAmount;
				}
			}
		}
		// 获取所有优惠的总金额
		discountMoney = 0;
		// Unlike the two totals above, this counts every discount. With the example above it gives
		// 10.0.
		if (userOrderInfo.userOrderDiscounts != null && userOrderInfo.userOrderDiscounts.size() > 0) {
			for (int i = 0, len = userOrderInfo.userOrderDiscounts.size(); i < len; i++) {
				discountMoney = Arith.add(discountMoney, userOrderInfo.userOrderDiscounts.get(i).discountAmount);
			}
		}
		// 补差额的情况
		if (userOrderInfo.refOrder != null) {
			// 设置付款信息的相关控件
			rl_payInformation.setVisibility(View.VISIBLE);
			// A non-null refOrder marks a supplementary payment: payment details appear and the
			// ordinary ordered-items block is hidden.
			rl_refOrder.setVisibility(View.VISIBLE);
			llpayRecord.setVisibility(View.VISIBLE);
			llordered.setVisibility(View.GONE);
			//   有补差额的情况下，拼接补差额订单号
			String orderNum = "";
			// Builds a list of the sub-order ids joined by "、". Sub-orders A and B give
			// "，补差额订单号：A、B"; with none, the suffix stays empty.
			if (userOrderInfo.subOrders != null && userOrderInfo.subOrders.size() > 0) {
				orderNum = "，补差额订单号：";
				for (int z = 0; z < userOrderInfo.subOrders.size(); z++) {
					if (z==0){
						orderNum = orderNum+userOrderInfo.subOrders.get(z).userOrderId;
					}else{
						orderNum = orderNum+"、"+userOrderInfo.subOrders.get(z).userOrderId;
					}
				}
			}
			//  设置有补差额的相关数值
			tv_refOrder.setText("补差额，原订单号：" + userOrderInfo.refOrder.userOrderId+orderNum);
			// Plain string concatenation of a double, so 10 shows as "¥10.0" rather than going
			// through formatMoney.
			tv_activity.setText("¥" + discountMoney);
			tv_arrears.setText("¥" + userOrderInfo.totalAmountShow);
			tv_unactivity.setText("¥" + userOrderInfo.inactiveAmountShow);
			tv_arrearspay.setText("¥" + userOrderInfo.totalMoneyShow);
			tv_allprice.setText("¥" + userOrderInfo.orderSnapshootMoneyShow);
			// Both show-strings are parsed with Double.parseDouble, so a null or non-numeric value
			// throws here; the snapshot amount and totalMoneyShow are passed to Arith.sub in that
			// order.
			tv_payed.setText("¥" + Arith.sub(Double.parseDouble(userOrderInfo.orderSnapshootMoneyShow), Double.parseDouble
					(userOrderInfo.totalMoneyShow)));

		} else {
			rl_payInformation.setVisibility(View.GONE);
			rl_refOrder.setVisibility(View.GONE);
			llpayRecord.setVisibility(View.GONE);
			llordered.setVisibility(View.VISIBLE);
		}
		// Set in both branches, so the promotion and coupon lines always reflect this load.
		tv_promotionPrice.setText("-" + formatMoney(promotionPrice));
		tv_couponPrice.setText("-" + formatMoney(couponPrice));
		// 合计
		tv_price.setText("￥" + userOrderInfo.totalMoneyShow);
		// 设置每一个订单的条目
		if (userOrderInfo.userOrderItems != null && userOrderInfo.userOrderItems.size() > 0) {
			// A new adapter is set only when there are items; an empty or null list leaves
			// whatever adapter was already attached.
			adapter = new OrderAlreadyListAdapter(this, userOrderInfo.userOrderItems);
			lv_already_order_list.setAdapter(adapter);
		}
		//  订单状态为9时，隐藏底部布局

		if ("9".equals(userOrderInfo.orderStatusId)) {
			// Status "9" hides the bottom bar, and nothing in this class shows it again.
			rl_bottom.setVisibility(View.GONE);
		}

	}

	// 注册监听事件
	private void registerListener() {
		// The same activity handles both clicks and dispatches on view id in onClick.
		rl_back.setOnClickListener(this);
		btn_configOrder.setOnClickListener(this);
	}

	// 连接界面空间
	private void initView() {
		// 取消
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		// 订单类表
		lv_already_order_list = (MeasureListView) findViewById(R.id.lv_already_order_list);
		// 设置标题
		tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
		// 传过来的订单ID
		userOrderId = getIntent().getStringExtra("userOrderId");

		// 获取传来的标题
		title = getIntent().getStringExtra("title");
		// 是否为我的订单
		isMineOrder = getIntent().getIntExtra("isMineOrder", -1);

		// Each value is read once here; later changes to the intent are not picked up.
		btnConfirm = getIntent().getIntExtra("btnConfirm", -1);
		intentPlace = getIntent().getStringExtra("intentPlace");
		circularImage = (CircularImage) findViewById(R.id.ci_userAvatar);
		//设置标题
		tv_bar_title.setText(title);

		// 设置用户昵称
		tv_userName = (TextView) findViewById(R.id.tv_userName);
		// 设置用户手机
		tv_userPhone = (TextView) findViewById(R.id.tv_userPhone);
		//  设置合计
		tv_totalPrice = (TextView) findViewById(R.id.tv_totalPrice);
		// 设置活动金额
		tv_promotionPrice = (TextView) findViewById(R.id.tv_promotionPrice);
		//  设置优惠券价格
		tv_couponPrice = (TextView) findViewById(R.id.tv_couponPrice);

		tv_price = (TextView) findViewById(R.id.tv_price);

		//   确认订单按钮
		btn_configOrder = (Button) findViewById(R.id.btn_configOrder);
		// 下单信息
		ll_desknum_proplenum = (LinearLayout) findViewById(R.id.ll_desknum_proplenum);
		llordered = (LinearLayout) findViewById(R.id.llordered);

		// btnConfirm 1 with isMineOrder not 1 shows the button and fields. btnConfirm 1 with
		// isMineOrder 1 hides both. btnConfirm 0 shows the fields and hides the button.
		if (btnConfirm == 1) {
			//  显示确认按钮
			btn_configOrder.setVisibility(View.VISIBLE);
			ll_desknum_proplenum.setVisibility(View.VISIBLE);
			// 来自 我的记录界面
			if (isMineOrder == 1) {
				btn_configOrder.setVisibility(View.GONE);
				ll_desknum_proplenum.setVisibility(View.GONE);
			}
		} else if (btnConfirm == 0) {
			ll_desknum_proplenum.setVisibility(View.VISIBLE);
			btn_configOrder.setVisibility(View.GONE);
			if (isMineOrder == 1) {
				btn_configOrder.setVisibility(View.GONE);
			}
		}
		// 补差额原订单号
		tv_refOrder = (TextView) findViewById(R.id.tv_refOrder);
		tv_payed = (TextView) findViewById(R.id.tv_payed);
		tv_arrears = (TextView) findViewById(R.id.tv_arrears);
		tv_unactivity = (TextView) findViewById(R.id.tv_unactivity);
		tv_activity = (TextView) findViewById(R.id.tv_activity);
		tv_arrearspay = (TextView) findViewById(R.id.tv_arrearspay);
		tv_allprice = (TextView) findViewById(R.id.tv_allprice);

		rl_payInformation = (RelativeLayout) findViewById(R.id.rl_payInformation);
		rl_refOrder = (RelativeLayout) findViewById(R.id.rl_refOrder);
		llpayRecord = (LinearLayout) findViewById(R.id.llpayRecord);
		ll_actityReamrk = (LinearLayout) findViewById(R.id.ll_actityReamrk);
		tv_actityReamrk = (TextView) findViewById(R.id.tv_actityReamrk);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_orderRemark = (TextView) findViewById(R.id.tv_orderRemark);
		ll_remark = (LinearLayout) findViewById(R.id.ll_remark);
		deskNum = (EditText) findViewById(R.id.et_desk_num);
		peopleNum = (EditText) findViewById(R.id.et_people_num);
		// Table and people fields are read-only when opened from MineOrderNewActivity and editable
		// from OrderingRecordActivity; any other caller keeps the layout's default state.
		if (intentPlace.equals("MineOrderNewActivity")){
			deskNum.setEnabled(false);
			peopleNum.setEnabled(false);
		} else if (intentPlace.equals("OrderingRecordActivity")){
			deskNum.setEnabled(true);
			peopleNum.setEnabled(true);
		}
	}

	/**
	 * Any other view id is ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		//   取消
		case R.id.rl_back:
			finish();
			break;
			//  下单
		case R.id.btn_configOrder:
			ensureIndent();
			break;
		default:
			break;
		}

	}

	/**
	 * 下单
	 */
	private void ensureIndent() {

		// Checks run in order and stop at the first failure. The emptiness test uses untrimmed
		// text, while confirmOrder sends trimmed values.
		if (userOrderInfo == null) {
			ToastUtil.show("订单详情未加载");
		} else if (TextUtils.isEmpty(deskNum.getText().toString())) {
			ToastUtil.show("请输入餐桌号");
		} else if (TextUtils.isEmpty(peopleNum.getText().toString())) {
			ToastUtil.show("请输入用餐人数");
		} else {
			confirmOrder(deskNum.getText().toString(),peopleNum.getText().toString());
		}
	}
	/**
	 *  订单提交的succeed 的返回值
	 */
	public static  class ConfirmOrderResult extends BaseDomain{
		/**
		 * On success, true means the ordering flow continues to the ticket-count dialog; false
		 * goes straight to the result screen.
		 */
		public boolean  data;
	}
	/*
	 * 	下单 网络请求
	 */
	private void confirmOrder(String desk, String people) {
		// The desk and people arguments are not read; the request takes the field text at the
		// moment the dialog's confirm button is pressed.
		AlertDialog.Builder builder=new AlertDialog.Builder(OrderDetailsActivity.this);
		builder.setTitle("是否确认该订单");  
		Log.e("test", userOrderInfo.shopId+" "+userOrderId);
		builder.setPositiveButton("确认",  new DialogInterface.OnClickListener() {  
			
			@Override  
			public void onClick(DialogInterface dialog, int which) {  
				Map<String, String> parameters = new HashMap<String, String>();
				// Reads the signed-in user from AppContext.instance, so a user must be present
				// when confirming.
				parameters.put("t", AppContext.instance.user.token);
				parameters.put("shopId", userOrderInfo.shopId);
				parameters.put("shopUserId", AppContext.instance.user.shopUserId);
				parameters.put("userOrderId", userOrderId);
				parameters.put("tableNumber", deskNum.getText().toString().trim());
				parameters.put("peopleNumber", peopleNum.getText().toString().trim());
				String url = null;
				// An exact title match picks the regular status endpoint; every other title,
				// including null-safe mismatches, uses the quick one. title itself must be
				// non-null here.
				if(title.equals("点菜详情")){
					url = NetUrlConstant.UPDATE_USER_ORDER_STATUS;
				}else{
					url = NetUrlConstant.UPDATE_USER_ORDER_STATUS_QUICK;
				}
				NetUtils.getInstance().httpGet(url, parameters, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("", responseInfo.result);
						String result = responseInfo.result;
						ConfirmOrderResult confirmOrderResult = new Gson().fromJson(result, ConfirmOrderResult.class);

						// Codes other than the three handled ones produce no feedback.
						if (confirmOrderResult != null) {
							if ("BUSINESS_ERROR".equals(confirmOrderResult.code)) {
								ToastUtil.show(confirmOrderResult.msg);
							} else if ("INVALID_SESSION".equals(confirmOrderResult.code)) {
								Intent intent = new Intent(OrderDetailsActivity.this, LoginActivity.class);
								startActivity(intent);
							} else if ("SUCCESS".equals(confirmOrderResult.code)) {
								// 	创建成功：
								//判断点餐机的状态，如果有，需跳出输入框
								if (title.contains("点菜")){
									if (confirmOrderResult.data){
										// Set before the dialog, so on the only path that reaches
										// printTicket this field has just become 1.
										hasPrintMachine = 1;
										showNumDialog();
									}else {
										ll_desknum_proplenum.setVisibility(View.GONE);
										//  直接跳到确认结果页面
										Intent intent = new Intent(OrderDetailsActivity.this, ConfirmOrderResultActivity.class);
										intent.putExtra("userOrderId",userOrderId);
										startActivity(intent);
									}
								}else {
									ll_desknum_proplenum.setVisibility(View.GONE);
									//  直接跳到确认结果页面
									Intent intent = new Intent(OrderDetailsActivity.this, ConfirmOrderResultActivity.class);
									intent.putExtra("userOrderId",userOrderId);
									startActivity(intent);
								}
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.show(msg);
					}
				});
				// The dialog closes right away while the request continues in the background and
				// reports through the callback.
				dialog.dismiss();
			}  
		});  
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
			
			@Override  
			public void onClick(DialogInterface dialog, int which) {  
				dialog.dismiss();  
			}  
		});  
		builder.create().show();
	}
	/**
	 * 创建成功：弹出对话框
	 */
	private void showNumDialog() {
		// Inflates a bare EditText as the dialog body to collect the ticket count.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请输入需要打印小票的份数");
		final EditText view = (EditText) View.inflate(this, R.layout.print_num_edittext, null);
		builder.setView(view);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ToastUtil.show("正在打印小票中……");
				// An empty entry defaults to "1"; any other text is sent as typed, without numeric
				// checks.
				printTicket(TextUtils.isEmpty(view.getText().toString()) ? "1" : view.getText().toString());
			}

		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			// Cancelling leaves the order confirmed but keeps the user on this screen with no
			// navigation.
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();
	}
	/**
	 * Forwarded to the result screen so it knows whether a printer was involved; stays 0 unless a
	 * confirm response returned true.
	 */
	private int hasPrintMachine = 0;
	/**
	 * 打印小票
	 */
	private void printTicket(String num) {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("t", AppContext.instance.user.token);
		parameters.put("shopId", userOrderInfo.shopId);
		parameters.put("shopUserId", AppContext.instance.user.shopUserId);
		parameters.put("userOrderId", userOrderId);
		parameters.put("sheetAmount", num);
		// Sends the raw field text, not trimmed as in confirmOrder.
		parameters.put("tableNumber", deskNum.getText().toString());
		parameters.put("peopleNumber", peopleNum.getText().toString());
		NetUtils.getInstance().httpGet(NetUrlConstant.PRINT_TICKET, parameters, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("", responseInfo.result);
				ll_desknum_proplenum.setVisibility(View.GONE);
				//重新网络请求
				getNetData();
				String result = responseInfo.result;
				BaseDomain baseDomain = new Gson().fromJson(result, BaseDomain.class);
				Intent intent = new Intent(OrderDetailsActivity.this, ConfirmOrderResultActivity.class);
				intent.putExtra("userOrderId",userOrderId);
				// The result screen receives the server's message from the print response; the
				// response code is not checked before this.
				intent.putExtra("printTicketMsg",baseDomain.msg);
				intent.putExtra("hasPrintMachine",hasPrintMachine);
				startActivity(intent);
				OrderDetailsActivity.this.finish();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure only a toast appears; the user stays here and can retry by confirming
				// again.
				ToastUtil.show(msg);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Only delegates to the superclass; pending network callbacks are not cancelled here.
		super.onDestroy();
	}
}
