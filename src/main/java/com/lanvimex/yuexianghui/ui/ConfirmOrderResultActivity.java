/*
 * Shows the order result after a cashier checkout. It reads the order id, the printer flag and any
 * printer message from the launching Intent, then fetches the order detail over HTTP and lists its
 * items. When the printer flag is 1, a reprint link opens a dialog asking for a copy count.
 * printTicket sends that count together with the loaded order's shop id and the logged-in user's
 * token, and shows the server's reply message in the print message area. Reprinting therefore
 * depends on the detail request having succeeded first.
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
import com.lanvimex.yuexianghui.domain.UserOrderInfo;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.ToastUtil;
import com.lanvimex.yuexianghui.view.MeasureListView;

import java.util.HashMap;
import java.util.Map;

/**收银成功页面
 *
 *
 */
public class ConfirmOrderResultActivity extends Activity implements View.OnClickListener{
	private MeasureListView lv_already_order_list;
	private RelativeLayout rl_back;
	/**
	 * Read from the same extra in both onCreate and initView, then used both in the detail URL and
	 * in the print request.
	 */
	private String userOrderId = "";
	private Button btn_backHome;
	private TextView tv_printTicketMsg;
	private int hasPrintMachine = 0;//是否有打印机 0没有 1有
	private TextView tv_print_again,tv_printTicketTitle;
	private OrderAlreadyListAdapter adapter;
	/**
	 * Stays null until the detail reply has code SUCCESS and non-null data; printTicket refuses to
	 * run while it is null.
	 */
	private UserOrderInfo userOrderInfo;
	private String printTicketMsg;//返回的错误信息：打印机错误

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order_result);
		userOrderId = getIntent().getExtras().getString("userOrderId");
		// A missing extra defaults to 0, which keeps the reprint link hidden.
		hasPrintMachine = getIntent().getIntExtra("hasPrintMachine", 0);
		printTicketMsg = getIntent().getExtras().getString("printTicketMsg");

		// initView must run before registerListener and getNetData, because both use the views it
		// looks up and initView reads hasPrintMachine, which is already set above.
		initView();
		registerListener();
		getNetData();
		// The message area and its title are shown only when the Intent carried a non-empty
		// printer message.
		if(!TextUtils.isEmpty(printTicketMsg)){
			tv_printTicketMsg.setVisibility(View.VISIBLE);
			tv_printTicketMsg.setText(printTicketMsg);
			tv_printTicketTitle.setVisibility(View.VISIBLE);
		}
	}

	private void getNetData() {
		// The order id is appended directly to the detail URL, with no separator added here.
		String url = NetUrlConstant.getOrderDetail+userOrderId;
		NetUtils.getInstance().httpGet(url, null, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("", responseInfo.result);
				String result = responseInfo.result;

				// Any reply other than code SUCCESS with non-null data leaves the list empty and
				// shows nothing to the user.
				PayRecordDetail payRecordDetail = new Gson().fromJson(result, PayRecordDetail.class);
				if(payRecordDetail != null){
					if("SUCCESS".equals(payRecordDetail.code)){
						userOrderInfo = payRecordDetail.data;
						if(userOrderInfo != null){
							bindData(userOrderInfo);
						}
					}
				}

			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				ToastUtil.show(msg);
			}
		});
	}

	private void bindData(UserOrderInfo data) {//绑定网络数据
		// An adapter is created only when there is at least one item, so an empty order leaves the
		// list without an adapter.
		if(data.userOrderItems != null && data.userOrderItems.size() > 0){
			adapter = new OrderAlreadyListAdapter(ConfirmOrderResultActivity.this, data.userOrderItems);
			lv_already_order_list.setAdapter(adapter);
		}
	}

	private void initView(){
		lv_already_order_list = (MeasureListView) findViewById(R.id.lv_already_order_list);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		// Replaces the value read in onCreate with the same extra, read through getStringExtra.
		userOrderId = getIntent().getStringExtra("userOrderId");
		btn_backHome = (Button) findViewById(R.id.btn_backHome);
		tv_printTicketMsg = (TextView) findViewById(R.id.tv_printTicketMsg);
		tv_printTicketTitle = (TextView) findViewById(R.id.tv_printTicketTitle);
		tv_print_again = (TextView) findViewById(R.id.tv_print_again);

		if(hasPrintMachine == 1){//如果有打印机，则显示打印按钮
			tv_print_again.setVisibility(View.VISIBLE);
		}
	}

	private void registerListener() {
		btn_backHome.setOnClickListener(this);
		tv_print_again.setOnClickListener(this);
		rl_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_backHome://返回首页
			Intent intent = new Intent(ConfirmOrderResultActivity.this, MainActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_print_again:
			showNumDialog();
			break;
		case R.id.rl_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void showNumDialog() {//输入打印份数
		AlertDialog.Builder builder  = new AlertDialog.Builder(ConfirmOrderResultActivity.this);
		builder.setTitle("请输入需要打印小票的份数");

		final EditText view = (EditText) View.inflate(ConfirmOrderResultActivity.this, R.layout.print_num_edittext, null);
		builder.setView(view);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				//申请打印小票
				ToastUtil.show("正在打印小票中……");
				String num = view.getText().toString();
				// Blank input becomes "1"; any other text is sent exactly as typed, so "3"
				// requests three copies.
				printTicket(TextUtils.isEmpty(num)?"1":num);//如果用户没输入则默认为1
			}

		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();
	}

	private void printTicket(String sheetAmount){//申请打印
		// The shop id comes from the loaded order, so printing cannot start before the detail
		// request succeeds.
		if (userOrderInfo == null) {
			ToastUtil.show("订单详情未加载");
			return;
		}
		Map<String , String> params = new HashMap<String , String>();
		// The token and shop user id come from the global AppContext user, while the order id
		// comes from the Intent.
		params.put("t", AppContext.instance.user.token);
		params.put("shopId", userOrderInfo.shopId);
		params.put("shopUserId", AppContext.instance.user.shopUserId);
		params.put("userOrderId", userOrderId);
		params.put("sheetAmount", sheetAmount);
		NetUtils.getInstance().httpGet(NetUrlConstant.PRINT_TICKET,params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("", responseInfo.result);
				String result = responseInfo.result;
				BaseDomain baseDomain = new Gson().fromJson(result, BaseDomain.class);
				// Every parsed reply, whether success or error, shows its msg in the same area,
				// replacing any printer message shown at start.
				tv_printTicketMsg.setVisibility(View.VISIBLE);
				tv_printTicketTitle.setVisibility(View.VISIBLE);
				tv_printTicketMsg.setText(baseDomain.msg);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				ToastUtil.show(msg);
			}
		});
	}
}
