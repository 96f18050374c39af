/*
 * Edits one piece of personal information, picked by the "form" string extra ("1" to "7"), and
 * hands the result to EventBus subscribers as a PersonalInformationEvent carrying that number.
 * onCreate inflates act_msg_info, binds the views through initView, then shows one section and
 * hides the others. The sex, phone, job, remark and name sections collect their input when
 * tv_msgfinish_info is tapped. The constellation and blood-type lists post on a row tap. Each
 * posting path closes the activity right after posting.
 */
package com.lanvimex.yuexianghui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeria.aizizhu.event.PersonalInformationEvent;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.adapter.BloodAdapter;
import com.lanvimex.yuexianghui.adapter.ConstellationAdapter;

import de.greenrobot.event.EventBus;

/**
 * 修改个人信息
 */
public class ChangeMsgInfoActivity extends Activity implements OnClickListener {
	/**
	 * Seven sections; each recognised form value makes exactly one visible.
	 */
	private RelativeLayout layout_change_name, layout_change_sex,
			layout_change_phonenum, layout_change_job,
			layout_change_constellation, layout_change_type,
			layout_change_remark;
	private ImageView iv_msginfo_back, iv_delete_name, iv_delete_num,
			iv_delete_job, iv_delete_remark;
	private TextView tv_sex_choose;
	private TextView tv_sex_choose1;
	private RelativeLayout rl_sex_man;
	private RelativeLayout rl_sex_woman;
	private EditText et_serch_job;
	private EditText et_serch_num;
	private EditText et_serch_remark;
	private EditText et_name_y;

	
	private EditText et_serch;
	private TextView tv_msgfinish_info;
	/**
	 * Sex code, 1 for man and 2 for woman. It defaults to 1, so the sex form finished with no tap
	 * reports 1 regardless of the initial markers.
	 */
	private int sex = 1;
	private ListView lv_constellation;
	private EditText et_serch_constellation;
	private ListView lv_blood;
	private EditText et_serch_blood;
	/**
	 * Built in onCreate from the form number, mutated by a click or row tap, and posted. No branch
	 * assigns it when form is outside "1" to "7", so it stays null.
	 */
	private PersonalInformationEvent personalInformationEvent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_msg_info);
		// equals is called on this value directly, so the intent must carry "form". Unknown values
		// leave the layout's own visibility in place and no event.
		String form = getIntent().getStringExtra("form");
		// Runs first so the view fields used by the branches below are already bound.
		initView();
		// Only one of these independent ifs can match, since the literals differ.
		if (form.equals("1")){
			layout_change_name.setVisibility(View.GONE);
			layout_change_sex.setVisibility(View.VISIBLE);
			layout_change_phonenum.setVisibility(View.GONE);
			layout_change_job.setVisibility(View.GONE);
			layout_change_constellation.setVisibility(View.GONE);
			layout_change_type.setVisibility(View.GONE);
			layout_change_remark.setVisibility(View.GONE);
			// Sex is only sent through the finish button, which also copies the text fields.
			tv_msgfinish_info.setVisibility(View.VISIBLE);
			personalInformationEvent = new PersonalInformationEvent(1);
		}
		if (form.equals("2")){
			layout_change_name.setVisibility(View.GONE);
			layout_change_sex.setVisibility(View.GONE);
			layout_change_phonenum.setVisibility(View.VISIBLE);
			layout_change_job.setVisibility(View.GONE);
			layout_change_constellation.setVisibility(View.GONE);
			layout_change_type.setVisibility(View.GONE);
			layout_change_remark.setVisibility(View.GONE);
			tv_msgfinish_info.setVisibility(View.VISIBLE);
			personalInformationEvent = new PersonalInformationEvent(2);
		}
		if (form.equals("3")){
			layout_change_name.setVisibility(View.GONE);
			layout_change_sex.setVisibility(View.GONE);
			layout_change_job.setVisibility(View.VISIBLE);
			layout_change_phonenum.setVisibility(View.GONE);
			layout_change_constellation.setVisibility(View.GONE);
			layout_change_type.setVisibility(View.GONE);
			layout_change_remark.setVisibility(View.GONE);
			tv_msgfinish_info.setVisibility(View.VISIBLE);
			personalInformationEvent = new PersonalInformationEvent(3);
		}
		if (form.equals("4")){
			layout_change_name.setVisibility(View.GONE);
			layout_change_sex.setVisibility(View.GONE);
			layout_change_job.setVisibility(View.GONE);
			layout_change_phonenum.setVisibility(View.GONE);
			layout_change_constellation.setVisibility(View.VISIBLE);
			layout_change_type.setVisibility(View.GONE);
			layout_change_remark.setVisibility(View.GONE);
			// The finish button is hidden since a row tap posts and finishes on its own.
			tv_msgfinish_info.setVisibility(View.GONE);
			personalInformationEvent = new PersonalInformationEvent(4);
			// Must be final for the listener to capture it once onCreate has returned.
			final ConstellationAdapter constellationAdapter = new ConstellationAdapter(this);
			lv_constellation.setAdapter(constellationAdapter);
			lv_constellation.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes constellationAdapter.lists directly, so the rows shown must
					// follow that list's order.
					String constellation = constellationAdapter.lists.get(position);
					personalInformationEvent.setConstellation(constellation);
					// Only the constellation was set on the event before this post; text fields
					// and sex are not read.
					EventBus.getDefault().post(personalInformationEvent);
					finish();
				}
			});
		}
		if (form.equals("5")){
			layout_change_name.setVisibility(View.GONE);
			layout_change_sex.setVisibility(View.GONE);
			layout_change_job.setVisibility(View.GONE);
			layout_change_phonenum.setVisibility(View.GONE);
			layout_change_constellation.setVisibility(View.GONE);
			layout_change_type.setVisibility(View.VISIBLE);
			layout_change_remark.setVisibility(View.GONE);
			tv_msgfinish_info.setVisibility(View.GONE);
			personalInformationEvent = new PersonalInformationEvent(5);
			final BloodAdapter bloodAdapter = new BloodAdapter(this);
			lv_blood.setAdapter(bloodAdapter);
			lv_blood.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Example: a tap on position 0 puts bloodAdapter.lists.get(0) into the event
					// built with 5, posts it, and ends the activity.
					String blood = bloodAdapter.lists.get(position);
					personalInformationEvent.setBloodType(blood);
					EventBus.getDefault().post(personalInformationEvent);
					finish();
				}
			});
		}
		// The remark section pairs with the finish button, which reads et_serch_remark among the
		// other fields.
		if (form.equals("6")){
			layout_change_name.setVisibility(View.GONE);
			layout_change_sex.setVisibility(View.GONE);
			layout_change_job.setVisibility(View.GONE);
			layout_change_phonenum.setVisibility(View.GONE);
			layout_change_constellation.setVisibility(View.GONE);
			layout_change_type.setVisibility(View.GONE);
			tv_msgfinish_info.setVisibility(View.VISIBLE);
			layout_change_remark.setVisibility(View.VISIBLE);
			personalInformationEvent = new PersonalInformationEvent(6);
		}
		// Form "7" shows the name section; the name is read from et_name_y on finish.
		if (form.equals("7")){
			layout_change_name.setVisibility(View.VISIBLE);
			layout_change_sex.setVisibility(View.GONE);
			layout_change_job.setVisibility(View.GONE);
			layout_change_phonenum.setVisibility(View.GONE);
			layout_change_constellation.setVisibility(View.GONE);
			layout_change_type.setVisibility(View.GONE);
			layout_change_remark.setVisibility(View.GONE);
			tv_msgfinish_info.setVisibility(View.VISIBLE);
			personalInformationEvent = new PersonalInformationEvent(7);
		}
	}
	
	/**
	 * Uses findViewById against the inflated act_msg_info, so it must run after setContentView.
	 * The casts assume each id names a widget of that type.
	 */
	private void initView() {
		layout_change_name = (RelativeLayout) findViewById(R.id.layout_change_name);
		layout_change_sex = (RelativeLayout) findViewById(R.id.layout_change_sex);
		layout_change_phonenum = (RelativeLayout) findViewById(R.id.layout_change_phonenum);
		layout_change_job = (RelativeLayout) findViewById(R.id.layout_change_job);
		layout_change_constellation = (RelativeLayout) findViewById(R.id.layout_change_constellation);
		layout_change_type = (RelativeLayout) findViewById(R.id.layout_change_type);
		layout_change_remark = (RelativeLayout) findViewById(R.id.layout_change_remark);
		tv_sex_choose = (TextView) findViewById(R.id.tv_sex_choose);
		tv_sex_choose1 = (TextView) findViewById(R.id.tv_sex_choose1);
		rl_sex_man = (RelativeLayout) findViewById(R.id.rl_sex_man);
		rl_sex_woman = (RelativeLayout) findViewById(R.id.rl_sex_woman);
		tv_msgfinish_info = (TextView) findViewById(R.id.tv_msgfinish_info);
		iv_msginfo_back = (ImageView) findViewById(R.id.iv_msginfo_back);
		et_name_y = (EditText) findViewById(R.id.et_name_y);
		et_serch_num = (EditText) findViewById(R.id.et_serch_num);
		iv_delete_name = (ImageView) findViewById(R.id.iv_delete_name);
		iv_delete_num = (ImageView) findViewById(R.id.iv_delete_num);
		iv_delete_job = (ImageView) findViewById(R.id.iv_delete_job);
		iv_delete_remark = (ImageView) findViewById(R.id.iv_delete_remark);
		et_serch_job = (EditText) findViewById(R.id.et_serch_job);
		et_serch_remark = (EditText) findViewById(R.id.et_serch_remark);
		lv_constellation = (ListView) findViewById(R.id.lv_constellation);
		lv_blood = (ListView) findViewById(R.id.lv_blood);
		
		// Each of these views routes its clicks to onClick, which tells them apart by id.
		rl_sex_man.setOnClickListener(this);
		rl_sex_woman.setOnClickListener(this);
		tv_msgfinish_info.setOnClickListener(this);
		iv_msginfo_back.setOnClickListener(this);
		iv_delete_name.setOnClickListener(this);
		iv_delete_num.setOnClickListener(this);
		iv_delete_job.setOnClickListener(this);
		iv_delete_remark.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back ends the screen with no event, finish posts, each delete icon empties its field,
		// and the two sex rows set the marker and sex.
		switch (v.getId()) {
		case R.id.iv_msginfo_back: 
			finish();
			break;
		case R.id.tv_msgfinish_info: 
			// All fields are read, not just the visible one. The event therefore also carries
			// hidden-section text and sex for every form, so subscribers should use the field that
			// matches the event's number.
			String phoneNum = et_serch_num.getText().toString();
			String job = et_serch_job.getText().toString();
			String remark = et_serch_remark.getText().toString();
			String name = et_name_y.getText().toString();
			// All four text values go into the event, even when empty; an empty field yields an
			// empty string.
			personalInformationEvent.setPhoneNum(phoneNum);
			personalInformationEvent.setSex(sex);
			personalInformationEvent.setJob(job);
			personalInformationEvent.setRemark(remark);
			personalInformationEvent.setName(name);
			// Subscribers get the values from this post; the activity saves nothing and closes
			// right after.
			EventBus.getDefault().post(personalInformationEvent);
			finish();
			break;
		case R.id.iv_modification_back: 
			finish();
			break;
		case R.id.iv_delete_job: 
			// Clearing a field only edits the input; the event changes only when finish is tapped.
			et_serch_job.setText("");
			break;
		case R.id.iv_delete_name: 
			et_name_y.setText("");
			break;
		case R.id.iv_delete_num: 
			et_serch_num.setText("");
			break;
		case R.id.iv_delete_remark: 
			et_serch_remark.setText("");
			break;
		case R.id.rl_sex_man: 
			// tv_sex_choose marks the man row and tv_sex_choose1 marks the woman row. Exactly one
			// is visible after a tap, and it matches sex.
			tv_sex_choose.setVisibility(View.VISIBLE);
			tv_sex_choose1.setVisibility(View.GONE);
			// Matches the man marker now visible; the finish case sends this value.
			sex=1;
			break;
		case R.id.rl_sex_woman: 
			tv_sex_choose1.setVisibility(View.VISIBLE);
			tv_sex_choose.setVisibility(View.GONE);
			sex=2;
			break;
		default:
			break;
		}
	}
}
