/*
 * Shows one shop customer's profile and purchase history and lets staff edit and save it. onCreate
 * wires the views, reads the customer and user ids from the launching Intent and the session, then
 * sends a GET to the customer-info endpoint. Its callback copies the response into string fields,
 * writes them to the TextViews (using "暂无" for empty values) and builds the grouped order list.
 * Tapping a row either opens an editor activity with a "form" code, whose result comes back as a
 * PersonalInformationEvent with the same number as itemType, or opens a date picker. Submit reads
 * the values back from the TextViews and sends the edit request, so the TextViews, not the fields,
 * hold the values being edited.
 */
package com.lanvimex.yuexianghui.ui;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeria.aizizhu.event.PersonalInformationEvent;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.adapter.MyExpandAdapter;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.Child;
import com.lanvimex.yuexianghui.domain.ContactsGson;
import com.lanvimex.yuexianghui.domain.CreateCustomer;
import com.lanvimex.yuexianghui.domain.Parent;
import com.lanvimex.yuexianghui.utils.ImageLoaderUtil;
import com.lanvimex.yuexianghui.utils.LogFileUtils;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.view.CircularImage;
import com.lanvimex.yuexianghui.view.CustomExpandableListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 顾客信息页面
 */
public class CustomerInfoActivity extends Activity implements View.OnClickListener {

	/**
	 * Each of these TextViews is both the display and the edit buffer; the submit branch of
	 * onClick reads its text back, with "暂无" meaning no value.
	 */
	private TextView imageView2_content;// 客户昵称
	private TextView imageView3_content;// 客户性别
	private TextView imageView4_content;// 客户手机号
	private TextView imageView5_content;// 客户职业
	private TextView imageView6_content;// 客户生日
	private TextView imageView7_content;// 客户星座
	private TextView imageView8_content;// 客户血型
	private TextView imageView9_content;// 客户备注
	private TextView imageView10_content;// 上次消费金额
	private TextView imageView11_content;// 客户总消费额
	private TextView imageView12_content;// 平均消费金额
	private TextView imageView15_content;// 客户姓名
	private TextView tv_mcustom_name; // 客户昵称
	/**
	 * Made visible instead of the order list when the response has no order collection.
	 */
	private TextView tv_shownon;
	private CircularImage img_info_head;// 客户头像
	private CustomExpandableListView expandableListView;

	private ImageView iv_back_info;

	/**
	 * Last parsed info response; only its SUCCESS case updates the string fields below.
	 */
	private ContactsGson customerBase;
	// 客户信息用到的数据
	private String headPortrait = "";
	private String nickname = "";
	private String sex = "";
	private String customerPhone = "";
	private String profession = "";
	private String birthday = "";
	private String constellation = "";
	private String bloodType = "";
	private String remark = "";
	private String lastTotalMoney = "";
	private String averageAcount = "";
	private String sumMoney = "";
	private String name = "";
	private String customerName = "";
	/**
	 * Taken from the launching Intent; only when that is null is it filled from the info response,
	 * and it is required by the edit request.
	 */
	private String shopCustomerId;
	private String shopUserId;// 店员id
	private String userId;// 用户id
	/**
	 * A null list means no purchase history, which switches the screen to tv_shownon.
	 */
	private List<ContactsGson.DataEntity.UserOrdersEntity> userOrders;// 客户订单的集合
	// 购买历史数据
	String parent = null;
	/**
	 * group and childList run in parallel: index i in childList holds the item rows of the order
	 * at index i in group.
	 */
	private List<Parent> group;
	private List<List<Child>> childList;
	Map<Parent, List<Child>> orderMap = null;

	// 修改个人信息所需用到的控件
	private RelativeLayout rl_info_header, rl_infosetname;
	private RelativeLayout rl_info_header1, rl_infosetsex;
	private RelativeLayout rl_info_numbler;
	private RelativeLayout rl_info_job;
	private RelativeLayout rl_info_remark;
	private RelativeLayout rl_info_birthday;
	private RelativeLayout rl_info_constellation;
	private RelativeLayout rl_info_blood_group;
	private TextView submit_info;

	/**
	 * 获取顾客数据，动态绑定到界面
	 */
	private RequestCallBack<String> customerInfoCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(CustomerInfoActivity.this, "获取顾客信息失败，请检查网络",
					Toast.LENGTH_LONG).show();
		}

		// Runs after requestInfoData succeeds; it parses, updates the fields, then redraws both
		// the profile rows and the order list.
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String result = responseInfo.result.trim();
			// When the code is not SUCCESS, the fields keep their earlier values (empty strings on
			// first load), yet the screen is still redrawn below.
			customerBase = new Gson().fromJson(result, ContactsGson.class);
			LogFileUtils.writeLogtoFile("aaa", "bbb", result);
			if (customerBase.getCode().equals("SUCCESS")) {
				headPortrait = customerBase.getData().getHeadPortrait();
				nickname = customerBase.getData().getNickname();
				sex = customerBase.getData().getSex();
				customerPhone = customerBase.getData().getCustomerPhone();
				profession = customerBase.getData().getProfession();
				if (customerBase.getData().getBirthday() != null) {
					// 只保留日期部分
					String[] birthdayParts = customerBase.getData()
							.getBirthday().split(" ");
					// Keeps only the text before the first space, so a value with a trailing time
					// part shows as the date alone.
					birthday = birthdayParts[0];
				} else {
					// A null birthday is later shown as "暂无" because TextUtils.isEmpty treats null
					// as empty.
					birthday = null;
				}
				constellation = customerBase.getData().getConstellation();
				bloodType = customerBase.getData().getBloodType();
				remark = customerBase.getData().getRemark();
				lastTotalMoney = customerBase.getData().getLastTotalMoney();
				sumMoney = customerBase.getData().getSumMoney();
				averageAcount = customerBase.getData().getAverageAcount();
				userOrders = customerBase.getData().getUserOrders();
				name = customerBase.getData().getName();
				customerName = customerBase.getData().getCustomerName();
				// An id passed in the Intent takes priority over the one in the response.
				if (shopCustomerId == null) {
					shopCustomerId = customerBase.getData().getShopCustomerId();
				}
			}
			// initAdapterData must run before the adapter is created, because it builds group and
			// childList that the adapter receives.
			setCustonInfo();
			initAdapterData();
			expandableListView.setAdapter(new MyExpandAdapter(group, childList,
					CustomerInfoActivity.this));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_info);
		// Registered here and unregistered in onDestroy, so results from the editor activities
		// reach onEventMainThread while this screen exists.
		EventBus.getDefault().register(this);
		initView();
		setListener();
		// getData must run first, because requestInfoData sends shopCustomerId and userId, which
		// getData sets.
		getData();
		requestInfoData();
	}

	/**
	 * 绑定控件
	 */
	private void initView() {
		img_info_head = (CircularImage) findViewById(R.id.img_info_head);
		tv_mcustom_name = (TextView) findViewById(R.id.tv_mcustom_name);
		imageView2_content = (TextView) findViewById(R.id.imageView2_content);
		imageView3_content = (TextView) findViewById(R.id.imageView3_content);
		imageView4_content = (TextView) findViewById(R.id.imageView4_content);
		imageView5_content = (TextView) findViewById(R.id.imageView5_content);
		imageView6_content = (TextView) findViewById(R.id.imageView6_content);
		imageView7_content = (TextView) findViewById(R.id.imageView7_content);
		imageView8_content = (TextView) findViewById(R.id.imageView8_content);
		imageView9_content = (TextView) findViewById(R.id.imageView9_content);
		imageView10_content = (TextView) findViewById(R.id.imageView10_content);
		imageView11_content = (TextView) findViewById(R.id.imageView11_content);
		imageView12_content = (TextView) findViewById(R.id.imageView12_content);
		imageView15_content = (TextView) findViewById(R.id.imageView15_content);
		rl_info_header = (RelativeLayout) findViewById(R.id.rl_info_header);
		rl_infosetname = (RelativeLayout) findViewById(R.id.rl_infosetname);
		rl_info_header1 = (RelativeLayout) findViewById(R.id.rl_info_header1);
		rl_infosetsex = (RelativeLayout) findViewById(R.id.rl_infosetsex);
		rl_info_numbler = (RelativeLayout) findViewById(R.id.rl_info_numbler);
		rl_info_job = (RelativeLayout) findViewById(R.id.rl_info_job);
		rl_info_birthday = (RelativeLayout) findViewById(R.id.rl_info_birthday);
		rl_info_constellation = (RelativeLayout) findViewById(R.id.rl_info_constellation);
		rl_info_blood_group = (RelativeLayout) findViewById(R.id.rl_info_blood_group);
		rl_info_remark = (RelativeLayout) findViewById(R.id.rl_info_remark);
		expandableListView = (CustomExpandableListView) findViewById(R.id.expandableListView);
		tv_shownon = (TextView) findViewById(R.id.tv_shownon);
		submit_info = (TextView) findViewById(R.id.submit_info);
		iv_back_info = (ImageView) findViewById(R.id.iv_back_info);

	}

	/**
	 * 绑定监听
	 */
	private void setListener() {
		rl_info_header.setOnClickListener(this);
		rl_infosetname.setOnClickListener(this);
		rl_info_header1.setOnClickListener(this);
		rl_infosetsex.setOnClickListener(this);
		rl_info_numbler.setOnClickListener(this);
		rl_info_job.setOnClickListener(this);
		rl_info_birthday.setOnClickListener(this);
		rl_info_constellation.setOnClickListener(this);
		rl_info_blood_group.setOnClickListener(this);
		rl_info_remark.setOnClickListener(this);
		submit_info.setOnClickListener(this);
		iv_back_info.setOnClickListener(this);
	}

	/**
	 * 绑定展开列表的数据
	 */
	private void initAdapterData() {
		// With no order collection, the list is hidden and the "none" text is shown; group and
		// childList are not rebuilt in that case.
		if (userOrders == null) {
			expandableListView.setVisibility(View.GONE);
			tv_shownon.setVisibility(View.VISIBLE);
		} else {
			tv_shownon.setVisibility(View.GONE);
			expandableListView.setVisibility(View.VISIBLE);
			group = new ArrayList<Parent>();
			childList = new ArrayList<List<Child>>();
			// Each order becomes one Parent row holding its pay time and display totals, added in
			// server order.
			for (int i = 0; i < userOrders.size(); i++) {
				Parent parent = new Parent();

				List<ContactsGson.DataEntity.UserOrdersEntity.UserOrderItemsEntity> userOrderItems = userOrders.get(i)
						.getUserOrderItems();
				parent.setPayTime(userOrders.get(i).getPayTime());
				parent.setTotalMoneyShow(userOrders.get(i).getTotalMoneyShow());
				parent.setTotalAmountShow(userOrders.get(i)
						.getTotalAmountShow());

				group.add(parent);
				List<Child> list = new ArrayList<Child>();
				// Each order item becomes one Child row that carries its product name, quantity,
				// price and line money, plus the order's own display total.
				if (userOrderItems != null) {
					for (int j = 0; j < userOrders.get(i).getUserOrderItems()
							.size(); j++) {
						String productName = userOrders.get(i)
								.getUserOrderItems().get(j).getShopProduct()
								.getProductName();// 产品名称
						int quantity = userOrders.get(i).getUserOrderItems()
								.get(j).getQuantity();// 消费数量
						double price = userOrders.get(i).getUserOrderItems()
								.get(j).getPrice();// 产品价格
						double money = userOrders.get(i).getUserOrderItems()
								.get(j).getMoney();// 消费总额
						String totalMoneyShow = userOrders.get(i)
								.getTotalMoneyShow();// 当前消费金额
						Child child = new Child();
						child.setProductName(productName);
						child.setQuantity(quantity);
						child.setPrice(price);
						child.setTotalMoneyShow(totalMoneyShow);
						// The line money is turned into text by concatenation, so 12.5 becomes
						// "12.5".
						child.setMoney(money + "");
						list.add(child);
					}
					// A trailing "订单详情" row goes after the items, so an order with two items gets
					// three children.
					Child child = new Child();
					child.setProductName("订单详情");
					list.add(child);
					childList.add(list);
				} else {
					// 添加一个订单详情
					Child child = new Child();
					child.setProductName("订单详情");
					list.add(child);
					childList.add(list);
				}
			}
		}
	}

	/**
	 * 请求网络获取数据
	 */
	private void requestInfoData() {
		// The session token and shopId come from AppContext; the two ids come from the Intent
		// through getData.
		Map<String, String> map = new HashMap<String, String>();
		map.put("t", AppContext.instance.user.token);
		map.put("shopId", AppContext.instance.user.shopId);
		map.put("shopCustomerId", shopCustomerId);
		map.put("userId", userId);
		Log.i("lyy", "NetUrlConstant.CUSTOMERINFO:" + NetUrlConstant.CUSTOMERINFO);
		NetUtils.getInstance().httpGet(NetUrlConstant.CUSTOMERINFO, map,
				customerInfoCallBack);
	}

	/**
	 * 获取intent里面封装的数据
	 */
	private void getData() {
		shopCustomerId = getIntent().getStringExtra("shopCustomerId");
		userId = getIntent().getStringExtra("userId");
		shopUserId = AppContext.instance.user.shopUserId;
	}

	/**
	 * 绑定顾客数据，并显示在动态界面
	 */
	private void setCustonInfo() {
		// A null or empty avatar URL shows the bundled default image; any other value is loaded
		// through ImageLoader with the shared options.
		if (TextUtils.isEmpty(headPortrait)) {
			img_info_head.setImageResource(R.drawable.default_user);
		} else {
			ImageLoader.getInstance().displayImage(headPortrait,
					img_info_head, ImageLoaderUtil.getOptions());
		}
		// Empty values show "暂无"; the submit branch turns that text back into null before it
		// builds the request.
		imageView2_content.setText(TextUtils.isEmpty(nickname) ? "暂无" : nickname);
		imageView3_content.setText(TextUtils.isEmpty(sex) ? "暂无" : sex);// 设置性别
		imageView4_content.setText(TextUtils.isEmpty(customerPhone) ? "暂无" : customerPhone);
		imageView5_content.setText(TextUtils.isEmpty(profession) ? "暂无" : profession);
		imageView6_content.setText(TextUtils.isEmpty(birthday) ? "暂无" : birthday);
		imageView7_content
				.setText(TextUtils.isEmpty(constellation) ? "暂无" : constellation);
		imageView8_content.setText(TextUtils.isEmpty(bloodType) ? "暂无" : bloodType);
		imageView9_content.setText(TextUtils.isEmpty(remark) ? "暂无" : remark);
		imageView10_content
				.setText(TextUtils.isEmpty(lastTotalMoney) ? "暂无" : lastTotalMoney);
		imageView11_content.setText(TextUtils.isEmpty(sumMoney) ? "暂无" : sumMoney);
		imageView12_content.setText(TextUtils.isEmpty(averageAcount) ? "暂无" : averageAcount);
		imageView15_content.setText(TextUtils.isEmpty(customerName) ? "暂无" : name);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_info:
			finish();
			break;
		// Builds the edit request from what the TextViews show now, so changes made through events
		// and the date picker are included.
		case R.id.submit_info: {
			String username = imageView2_content.getText().toString().trim();
			if (username.equals("暂无")) {
			}

			String customerPhone = imageView4_content.getText().toString()
					.trim();
			// "暂无" is the placeholder, not user input, so it is mapped to null and the field
			// counts as missing.
			if (customerPhone.equals("暂无")) {
				customerPhone = null;
			}

			String remark = imageView9_content.getText().toString().trim();
			if (remark.equals("暂无")) {
				remark = null;
			}

			String sex = imageView3_content.getText().toString().trim();
			if (sex.equals("暂无")) {
				sex = null;
			}

			String birthday = imageView6_content.getText().toString().trim();
			if (birthday.equals("暂无")) {
				birthday = null;
			}

			String profession = imageView5_content.getText().toString().trim();
			if (profession.equals("暂无")) {
				profession = null;
			}

			String constellation = imageView7_content.getText().toString()
					.trim();
			if (constellation.equals("暂无")) {
				constellation = null;
			}

			String bloodType = imageView8_content.getText().toString().trim();
			if (bloodType.equals("暂无")) {
				bloodType = null;
			}
			String customerName = imageView15_content.getText().toString()
					.trim();
			if (customerName.equals("暂无")) {
				customerName = null;
			}

			// The dialog is shown before the checks, so each early break below dismisses it first.
			final ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage("正在新建，请稍候...");
			dialog.show();

			Map<String, String> map = new HashMap<String, String>();
			map.put("t", AppContext.instance.user.token);
			map.put("shopId", AppContext.instance.user.shopId);
			map.put("shopCustomerId", shopCustomerId);
			// A phone number is required; without one the branch stops and nothing is sent.
			if (customerPhone != null && !customerPhone.equals("")) {
				map.put("customerPhone", customerPhone);
			} else {
				Toast.makeText(CustomerInfoActivity.this, "请输入电话", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				break;
			}
			// Optional fields are sent only when non-empty; a field left out of the map is not
			// sent at all.
			if (remark != null && !remark.equals("")) {
				map.put("remark", remark);
			}
			if (birthday != null && !birthday.equals("")) {
				map.put("birthday", birthday);
			}
			if (sex != null && !sex.equals("")) {
				map.put("sex", sex);
			}
			if (profession != null && !profession.equals("")) {
				map.put("profession", profession);
			}
			if (constellation != null && !constellation.equals("")) {
				map.put("constellation", constellation);
			}
			if (bloodType != null && !bloodType.equals("")) {
				map.put("bloodType", bloodType);
			}
			// shopCustomerId can still be null here if neither the Intent nor the info response
			// supplied it.
			if (shopCustomerId == null) {
				Toast.makeText(CustomerInfoActivity.this, "网络出错", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				break;
			} else {
				map.put("shopCustomerId", shopCustomerId);
			}
			// A customer name is required; "暂无" was already turned into null above.
			if (customerName == null) {
				Toast.makeText(CustomerInfoActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				break;
			} else {
				map.put("customerName", customerName);
			}
			// On a SUCCESS code the screen closes; any other code shows the server's message and
			// leaves the screen open for a retry.
			NetUtils.getInstance().httpGet(NetUrlConstant.EDITCUSTOMER, map,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(CustomerInfoActivity.this, msg,
									Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							CreateCustomer createCustomer = new Gson()
									.fromJson(result, CreateCustomer.class);
							// code is compared to "SUCCESS", the same success marker used by the
							// info request.
							String code = createCustomer.code;
							String msg = createCustomer.msg;
							if (code.equals("SUCCESS")) {
								Toast.makeText(CustomerInfoActivity.this,
										"修改信息成功", Toast.LENGTH_SHORT).show();
								dialog.dismiss();
								finish();
							} else {
								Toast.makeText(CustomerInfoActivity.this, msg,
										Toast.LENGTH_SHORT).show();
								dialog.dismiss();
							}
						}
					});
		}
		break;
		case R.id.rl_infosetname: {
			// 修改姓名
			Intent intentname = new Intent(this, ChangeMsgInfoActivity.class);
			// Form codes sent to the editor activities: 7 name, 1 sex, 2 phone and 3 job go to
			// ChangeMsgInfoActivity; 4 constellation, 5 blood type and 6 remark go to
			// ChangeInfoActivity; the same numbers come back as itemType in onEventMainThread.
			intentname.putExtra("form", "7");
			startActivity(intentname);
		}
			break;
		case R.id.rl_infosetsex:
			// 修改性别
			Intent intentsex = new Intent(this, ChangeMsgInfoActivity.class);
			intentsex.putExtra("form", "1");
			startActivity(intentsex);
			break;
		case R.id.rl_info_numbler:
			// 修改手机号
			Intent intentnum = new Intent(this, ChangeMsgInfoActivity.class);
			intentnum.putExtra("form", "2");
			startActivity(intentnum);
			break;
		case R.id.rl_info_job:
			// 修改职业
			Intent intentjob = new Intent(this, ChangeMsgInfoActivity.class);
			intentjob.putExtra("form", "3");
			startActivity(intentjob);
			break;
		case R.id.rl_info_birthday:
			// 修改生日

			Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
			Date mydate = new Date(); // 获取当前日期Date对象
			mycalendar.setTime(mydate);// 为Calendar对象设置时间为当前日期
			year = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
			month = mycalendar.get(Calendar.MONTH);// 获取Calendar对象中的月
			day = mycalendar.get(Calendar.DAY_OF_MONTH);// 获取这个月的第几天
			new DatePickerDialog(this, Datelistener, year, month, day).show();
			break;
		case R.id.rl_info_constellation:
			// 修改星座
			Intent intentconstellation = new Intent(this,
					ChangeInfoActivity.class);
			intentconstellation.putExtra("form", "4");
			startActivity(intentconstellation);
			break;
		case R.id.rl_info_blood_group:
			// 修改血型
			Intent intentgroup = new Intent(this, ChangeInfoActivity.class);
			intentgroup.putExtra("form", "5");
			startActivity(intentgroup);
			break;
		case R.id.rl_info_remark:
			// 修改备注
			Intent intentremark = new Intent(this, ChangeInfoActivity.class);
			intentremark.putExtra("form", "6");
			startActivity(intentremark);
			break;
		}
	}

	/**
	 * Shared between the birthday branch of onClick, which seeds the picker, and the listener,
	 * which overwrites them with the chosen date.
	 */
	private int year;
	private int month;
	private int day;
	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() { // 点击确定按钮后的事件

		@Override
		public void onDateSet(DatePicker view, int myyear, int monthOfYear,
				int dayOfMonth) {
			year = myyear; // 获取DatePicker组件的“年”
			// DatePicker months are zero-based, so index 2 is stored as 3 for display.
			month = monthOfYear + 1;// 获取DatePicker组件的“月”
			day = dayOfMonth;// 获取DatePicker组件的“日”

			updateDate();
		}

		private void updateDate() {
			// Writes year-month-day without zero padding, so a single-digit month or day has no
			// leading zero; the value is sent to the server only on submit.
			imageView6_content.setText(new StringBuilder()
					.append(year).append("-").append(month).append("-")
					.append(day));
		}
	};

	/**
	 * greenrobot EventBus delivers to this method on the main thread because of its
	 * onEventMainThread name. itemType picks the one row to update, and an empty value shows "暂无".
	 */
	public void onEventMainThread(PersonalInformationEvent event) {
		String phoneNum = event.phoneNum;
		int msex = event.getSex();
		int itemType = event.getItemType();
		if (itemType == 2) {
			if (phoneNum.isEmpty()) {
				imageView4_content.setText("暂无");
			} else {
				imageView4_content.setText(phoneNum);
			}
		}
		if (itemType == 1) {
			// Sex arrives as a number: 2 shows "女", 1 shows "男", and any other value shows the
			// placeholder.
			if (msex == 2) {
				imageView3_content.setText("女");
			} else if (msex == 1) {
				imageView3_content.setText("男");
			} else {
				imageView3_content.setText("暂无");
			}
		}
		if (itemType == 3) {
			String job = event.getJob();
			if (job.isEmpty()) {
				imageView5_content.setText("暂无");
			} else {
				imageView5_content.setText(job);
			}
		}
		if (itemType == 4) {
			String constellation = event.getConstellation();
			if (constellation.isEmpty()) {
				imageView7_content.setText("暂无");
			} else {
				imageView7_content.setText(constellation);
			}
		}
		if (itemType == 5) {
			String bloodType = event.getBloodType();
			if (bloodType.isEmpty()) {
				imageView8_content.setText("暂无");
			} else {
				imageView8_content.setText(bloodType);
			}
		}
		if (itemType == 6) {
			String remark = event.getRemark();
			if (remark.isEmpty()) {
				imageView9_content.setText("暂无");
			} else {
				imageView9_content.setText(remark);
			}
		}
		// 客户姓名
		if (itemType == 7) {
			String name = event.getName();
			if (name.isEmpty()) {
				imageView15_content.setText("暂无");
			} else {
				imageView15_content.setText(name);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the register call in onCreate, so no events are delivered after this
		// activity is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
