/*
 * Collects the fields of a new customer and submits them to the server. Tapping a row either opens
 * ChangeInfoActivity with a numeric "form" code or, for the birthday, a date picker. Edited values
 * come back as PersonalInformationEvent posts, which onEventMainThread writes into the matching
 * TextView, so the TextViews themselves hold the form state. On finish, each TextView still
 * showing its placeholder text becomes null, phone and name are required, and the phone must pass
 * the mobile-number check. The values then go out as query parameters of a GET request, and the
 * activity stays registered on the default EventBus from onCreate until onDestroy.
 */
package com.lanvimex.yuexianghui.ui;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.CreateCustomer;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.UserUtils;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CreateActivity extends Activity implements View.OnClickListener {

	private ImageView iv_back_create;
	private RelativeLayout rl_crate_header;
	private RelativeLayout rl_setsex;
	private RelativeLayout rl_create_numbler;
	private RelativeLayout rl_create_job;
	private RelativeLayout rl_create_constellation;
	private RelativeLayout rl_create_blood_group;
	private RelativeLayout rl_create_remark;
	private RelativeLayout rl_create_birthday;
	private RelativeLayout rl_setname;
	private TextView tv_set_phone_num;
	private TextView tv_sex_create;
	private TextView tv_job_create;
	private TextView tv_birthday_create;
	private TextView tv_constellation_create;
	private TextView tv_blood_create;
	private TextView tv_remark_create;
	private TextView tv_name_create;
	private Button btn_finish;
	/**
	 * Birthday parts used by the date picker: onClick loads today's date with a zero-based month,
	 * and Datelistener overwrites them with the picked date using a one-based month.
	 */
	private int year;
	private int month;
	private int day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_contacts);
		// Registration happens before any edit screen can be opened, so posted
		// PersonalInformationEvents reach onEventMainThread; it is undone in onDestroy.
		EventBus.getDefault().register(this);
		// initView has to run before setListener, which dereferences every view it looks up.
		this.initView();
		this.initData();
		this.setListener();
	}

	private void initView() {
		iv_back_create = (ImageView) this.findViewById(R.id.iv_back_create);
		rl_crate_header = (RelativeLayout) this
				.findViewById(R.id.rl_crate_header);
		rl_setsex = (RelativeLayout) this.findViewById(R.id.rl_setsex);
		tv_sex_create = (TextView) findViewById(R.id.tv_sex_create);
		rl_create_numbler = (RelativeLayout) this
				.findViewById(R.id.rl_create_numbler);
		tv_set_phone_num = (TextView) this.findViewById(R.id.tv_set_phone_num);
		rl_create_job = (RelativeLayout) this.findViewById(R.id.rl_create_job);
		rl_setname = (RelativeLayout) this.findViewById(R.id.rl_setname);
		rl_create_constellation = (RelativeLayout) this
				.findViewById(R.id.rl_create_constellation);
		rl_create_blood_group = (RelativeLayout) this
				.findViewById(R.id.rl_create_blood_group);
		rl_create_remark = (RelativeLayout) this
				.findViewById(R.id.rl_create_remark);
		rl_create_birthday = (RelativeLayout) this
				.findViewById(R.id.rl_create_birthday);
		tv_job_create = (TextView) this.findViewById(R.id.tv_job_create);
		tv_birthday_create = (TextView) this
				.findViewById(R.id.tv_birthday_create);
		tv_blood_create = (TextView) this.findViewById(R.id.tv_blood_create);
		tv_constellation_create = (TextView) this
				.findViewById(R.id.tv_constellation_create);
		tv_remark_create = (TextView) this.findViewById(R.id.tv_remark_create);
		tv_name_create = (TextView) this.findViewById(R.id.tv_name_create);
		btn_finish = (Button) this.findViewById(R.id.btn_finish);

	}

	private void initData() {

	}

	private void setListener() {
		iv_back_create.setOnClickListener(this);
		rl_crate_header.setOnClickListener(this);
		rl_setsex.setOnClickListener(this);
		rl_create_numbler.setOnClickListener(this);
		rl_create_job.setOnClickListener(this);
		rl_create_constellation.setOnClickListener(this);
		rl_create_blood_group.setOnClickListener(this);
		rl_create_remark.setOnClickListener(this);
		rl_create_birthday.setOnClickListener(this);
		rl_setname.setOnClickListener(this);
		btn_finish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_create:
			this.finish();
			break;
		// The "form" codes 1 to 7 passed to ChangeInfoActivity are the same numbers
		// onEventMainThread tests as itemType: 7 name, 1 sex, 2 phone, 3 job, 4 constellation, 5
		// blood type, 6 remark.
		case R.id.rl_setname:
			Intent intentname = new Intent(CreateActivity.this,
					ChangeInfoActivity.class);
			intentname.putExtra("form", "7");
			this.startActivity(intentname);
			break;
		case R.id.rl_setsex:
			Intent intentsex = new Intent(CreateActivity.this,
					ChangeInfoActivity.class);
			intentsex.putExtra("form", "1");
			this.startActivity(intentsex);
			break;
		case R.id.rl_create_numbler:
			Intent intentnum = new Intent(CreateActivity.this,
					ChangeInfoActivity.class);
			intentnum.putExtra("form", "2");
			this.startActivity(intentnum);
			break;
		case R.id.rl_create_job:
			Intent intentjob = new Intent(CreateActivity.this,
					ChangeInfoActivity.class);
			intentjob.putExtra("form", "3");
			this.startActivity(intentjob);
			break;
		case R.id.rl_create_birthday:
			// The picker opens on the current date, and Calendar.MONTH is zero-based as
			// DatePickerDialog expects. year, month and day are reset here on every tap, so a
			// previously picked date is not reused as the starting point.
			Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
			Date mydate = new Date();
			mycalendar.setTime(mydate);
			year = mycalendar.get(Calendar.YEAR);
			month = mycalendar.get(Calendar.MONTH);
			day = mycalendar.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog dialog = new DatePickerDialog(this, Datelistener,
					year, month, day);
			dialog.show();
			break;
		case R.id.rl_create_constellation:
			Intent intentconstellation = new Intent(CreateActivity.this,
					ChangeInfoActivity.class);
			intentconstellation.putExtra("form", "4");
			this.startActivity(intentconstellation);
			break;
		case R.id.rl_create_blood_group:
			Intent intentgroup = new Intent(CreateActivity.this,
					ChangeInfoActivity.class);
			intentgroup.putExtra("form", "5");
			this.startActivity(intentgroup);
			break;
		case R.id.rl_create_remark:
			Intent intentremark = new Intent(CreateActivity.this,
					ChangeInfoActivity.class);
			intentremark.putExtra("form", "6");
			this.startActivity(intentremark);
			break;
		case R.id.btn_finish:
			// The form is read back from the TextViews. Each optional field whose text equals its
			// placeholder becomes null, and sex is kept only when it is exactly 男 or 女, so the
			// placeholder 请选择性别 also becomes null.
			final String name = tv_name_create.getText().toString().trim();
			final String phone = tv_set_phone_num.getText().toString().trim();
			String sex = tv_sex_create.getText().toString().trim();
			if (!sex.equals("男") && !sex.equals("女")) {
				sex = null;
			}
			String job = tv_job_create.getText().toString().trim();
			if (job.equals("请输入职业")) {
				job = null;
			}
			String year_birthday = tv_birthday_create.getText().toString()
					.trim();
			if (year_birthday.equals("请设置生日")) {
				year_birthday = null;
			}
			String constellation = tv_constellation_create.getText().toString()
					.trim();
			if (constellation.equals("请设置星座")) {
				constellation = null;
			}

			String blood = tv_blood_create.getText().toString().trim();
			if (blood.equals("请选择血型")) {
				blood = null;
			}
			String remark = tv_remark_create.getText().toString().trim();
			if (remark.equals("请输入备注")) {
				remark = null;
			}
			// Phone is checked before name, so with both missing only the phone prompt shows; each
			// failed check breaks out of the switch before any dialog or request is created.
			if (phone.equals("请输入联系电话")) {
				Toast.makeText(this, "请先输入联系人电话", Toast.LENGTH_SHORT).show();
				break;
			}
			if (name.equals("请输入姓名")) {
				Toast.makeText(this, "请先输入姓名", Toast.LENGTH_SHORT).show();
				break;
			}

			if (!UserUtils.PhoneNumCheck.isMobileNO(phone)) {
				Toast.makeText(this,
						"请输入正确格式的手机号码", Toast.LENGTH_SHORT).show();
				break;
			}
			// The progress dialog is dismissed in every callback branch: on failure and on both
			// success outcomes.
			final ProgressDialog dialog2 = new ProgressDialog(this);
			dialog2.setMessage("正在新建，请稍候...");
			dialog2.show();

			// Keys are the server's parameter names. userId and nickname are always null, and the
			// optional fields are null when left at their placeholders; the session token and shop
			// id come from the logged-in user in AppContext.
			Map<String, String> map = new HashMap<String, String>();

			map.put("t", AppContext.instance.user.token);
			map.put("shopId", AppContext.instance.user.shopId);
			map.put("userId", null);
			map.put("customerName", name);
			map.put("nickname", null);
			map.put("customerPhone", phone);
			map.put("remark", remark);
			map.put("sex", sex);
			map.put("profession", job);
			map.put("constellation", constellation);
			map.put("bloodType", blood);
			map.put("birthday", year_birthday);
			NetUtils
					.getInstance()
					.httpGet(NetUrlConstant.ADDCUSTOMER,
							map, new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException error,
										String msg) {
									// A network failure keeps the form and its values, so the user
									// can press finish again.
									Toast.makeText(CreateActivity.this, "网络异常，请稍候重试",
											Toast.LENGTH_SHORT).show();
									dialog2.dismiss();
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									// 解析成功与否
									String result = responseInfo.result;
									// The body is parsed as CreateCustomer. Only code SUCCESS
									// closes this screen; any other code shows the server's msg
									// and leaves the form open for another try.
									CreateCustomer createCustomer = new Gson()
											.fromJson(result,
													CreateCustomer.class);
									String code = createCustomer.code;
									String msg = createCustomer.msg;
									if (code.equals("SUCCESS")) {
										Toast.makeText(CreateActivity.this,
												"新建成功", Toast.LENGTH_SHORT)
												.show();
										dialog2.dismiss();
										CreateActivity.this.finish();
									} else {
										Toast.makeText(CreateActivity.this,
												msg, Toast.LENGTH_SHORT).show();
										dialog2.dismiss();
									}

								}
							});
			break;
		}
	}

	/**
	 * Turns the picked date into display text, and the stored month is made one-based here.
	 * Picking the third month gives monthOfYear 2 and the text "<year> 年 3 月 <day> 日", which is
	 * later sent unchanged as the birthday parameter.
	 */
	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {

		/**
		 * params：view：该事件关联的组件 params：myyear：当前选中的年 params：monthOfYear：当前选中的月
		 * params：dayOfMonth：当前选中的日
		 */
		@Override
		public void onDateSet(DatePicker view, int myyear, int monthOfYear,
				int dayOfMonth) {
			year = myyear;
			month = monthOfYear + 1;
			day = dayOfMonth;
			// 更新日期
			updateDate();
		}

		// 当DatePickerDialog关闭时，更新日期显示
		private void updateDate() {
			// 在TextView上显示日期
			tv_birthday_create.setText(new StringBuilder().append(year)
					.append(" 年 ").append(month).append(" 月 ").append(day)
					.append(" 日"));
		}
	};

	/**
	 * EventBus calls this on the main thread for each PersonalInformationEvent, and only the
	 * branch whose number equals itemType runs. An empty value puts the placeholder back, which
	 * makes the finish handler treat that field as unset again.
	 */
	public void onEventMainThread(PersonalInformationEvent event) {

		String phoneNum = event.phoneNum;
		int msex = event.getSex();
		int itemType = event.getItemType();
		if (itemType == 2) {
			if (phoneNum.isEmpty()) {
				tv_set_phone_num.setText("请输入联系电话");
			} else {
				tv_set_phone_num.setText(phoneNum);
			}

		}

		if (itemType == 1) {
			// Sex is an int code: 2 shows 女, 1 shows 男, and any other value restores the
			// placeholder, which the finish handler sends as null.
			if (msex == 2) {
				tv_sex_create.setText("女");
			} else if (msex == 1) {
				tv_sex_create.setText("男");
			} else {
				tv_sex_create.setText("请选择性别");
			}
		}

		if (itemType == 3) {
			String job = event.getJob();
			if (job.isEmpty()) {
				tv_job_create.setText("请输入职业");
			} else {
				tv_job_create.setText(job);
			}
		}

		if (itemType == 4) {
			String constellation = event.getConstellation();
			if (constellation.isEmpty()) {
				tv_constellation_create.setText("请设置星座");
			} else {
				tv_constellation_create.setText(constellation);
			}
		}

		if (itemType == 5) {
			String bloodType = event.getBloodType();
			if (bloodType.isEmpty()) {
				tv_blood_create.setText("请选择血型");
			} else {
				tv_blood_create.setText(bloodType);
			}
		}
		if (itemType == 6) {
			String remark = event.getRemark();
			if (remark.isEmpty()) {
				tv_remark_create.setText("请输入备注");
			} else {
				tv_remark_create.setText(remark);
			}
		}

		if (itemType == 7) {
			String name = event.getName();
			if (name.isEmpty()) {
				tv_name_create.setText("请输入姓名");
			} else {
				tv_name_create.setText(name);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops the bus from delivering events to a destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
