/*
 * Edits one profile field chosen by the layout extra: 1 edits a nickname, 2 picks a gender, and 3
 * edits a phone number in the same layout as 1 with a phone keyboard. onCreate parses the mode,
 * and setView inflates the matching layout, fills it from the intent and registers this class as
 * the click listener. onClick then posts the result as a UserEvent on the default EventBus before
 * closing. The sex field carries the gender choice from setView to the gender finish button.
 */
package com.lanvimex.yuexianghui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeria.aizizhu.event.UserEvent;
import com.lanvimex.aizizhu_business.R;

import de.greenrobot.event.EventBus;

public class UpdateNameActivity extends Activity implements OnClickListener{

	private EditText et_serch;
	private String nickName,gender;
	private RelativeLayout iv_back,iv_back_x;
	private ImageView iv_delete;
	private TextView tv_finish,tv_finish_x;
	private RelativeLayout ll_nick_woman,ll_nick_man;
	private TextView tv_choose1,tv_choose2;
	private int layout,sex=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout extra must be a decimal string; a missing or non-numeric value makes parseInt
		// throw before any view is shown. Values other than 1, 2 or 3 set no content view.
		layout = Integer.parseInt(getIntent().getStringExtra("layout"));
		setView();


	}


	private void setView() {
		switch (layout) {
		case 1:
			setContentView(R.layout.activity_update_name);
			nickName = getIntent().getStringExtra("nickName");
			iv_back =(RelativeLayout) findViewById(R.id.iv_back);
			tv_finish =(TextView) findViewById(R.id.tv_finish);
			et_serch = (EditText) findViewById(R.id.et_serch);
			iv_delete =(ImageView) findViewById(R.id.iv_delete);
			et_serch.setText(nickName);
			iv_back.setOnClickListener(this);
			tv_finish.setOnClickListener(this);
			iv_delete.setOnClickListener(this);
			break;
		case 2:
			setContentView(R.layout.activity_update_gender);
			gender = getIntent().getStringExtra("gender");
			iv_back_x = (RelativeLayout) findViewById(R.id.iv_back_x);
			tv_finish_x = (TextView) findViewById(R.id.tv_finish_x);
			tv_choose1 = (TextView) findViewById(R.id.tv_choose1);
			tv_choose2 = (TextView) findViewById(R.id.tv_choose2);
			ll_nick_woman = (RelativeLayout) findViewById(R.id.ll_nick_woman);
			ll_nick_man = (RelativeLayout) findViewById(R.id.ll_nick_man);
			iv_back_x.setOnClickListener(this);
			tv_finish_x.setOnClickListener(this);
			ll_nick_woman.setOnClickListener(this);
			ll_nick_man.setOnClickListener(this);
			// The gender extra must be present in this mode. A value ending in 男 shows the first
			// marker and sets sex to 1, one ending in 女 shows the second marker and sets sex to 2,
			// and anything else hides both and leaves sex at 0.
			if(gender.endsWith("男")){
				tv_choose1.setVisibility(View.VISIBLE);
				tv_choose2.setVisibility(View.GONE);
				sex =1;
			}else if(gender.endsWith("女")){
				tv_choose1.setVisibility(View.GONE);
				tv_choose2.setVisibility(View.VISIBLE);
				sex =2;
			}else{
				tv_choose1.setVisibility(View.GONE);
				tv_choose2.setVisibility(View.GONE);
			}
			break;
		case 3:
			setContentView(R.layout.activity_update_name);
			nickName = getIntent().getStringExtra("tel");
			iv_back =(RelativeLayout) findViewById(R.id.iv_back);
			tv_finish =(TextView) findViewById(R.id.tv_finish);
			et_serch = (EditText) findViewById(R.id.et_serch);
			iv_delete =(ImageView) findViewById(R.id.iv_delete);
			et_serch.setInputType(InputType.TYPE_CLASS_PHONE);
			et_serch.setText(nickName);
			iv_back.setOnClickListener(this);
			tv_finish.setOnClickListener(this);
			iv_delete.setOnClickListener(this);
			break;
		default:
			break;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_delete:
			et_serch.setText("");
			break;
		case R.id.tv_finish:
			UserEvent event = new UserEvent();
			// Mode 3 reuses the name screen, so the same finish button fills mobileNumber instead
			// of name; only one of the two fields is set on the event.
			if(layout==3){
				event.mobileNumber=et_serch.getText().toString();
			}else{
				event.name=et_serch.getText().toString();
			}
			EventBus.getDefault().post(event);
			finish();
			break;
			
		case R.id.iv_back_x:
			finish();
			break;
		case R.id.ll_nick_man:
			tv_choose1.setVisibility(View.VISIBLE);
			tv_choose2.setVisibility(View.GONE);
			sex=1;
			break;
		case R.id.ll_nick_woman:
			tv_choose1.setVisibility(View.GONE);
			tv_choose2.setVisibility(View.VISIBLE);
			sex=2;
			break;
		case R.id.tv_finish_x:
			UserEvent event1 = new UserEvent();
			// Posts whichever choice is current: 0 if the user never picked one and the extra
			// matched neither ending.
			event1.sex=sex;
			EventBus.getDefault().post(event1);
			finish();
			break;
		default:
			break;
		}

	}
}
