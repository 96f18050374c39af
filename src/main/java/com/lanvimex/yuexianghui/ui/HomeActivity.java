/*
 * Home screen of shortcuts to other activities plus a four-digit phone lookup. Each registered
 * layout starts its activity on click. The query button opens OrderingRecordActivity with the
 * typed digits as phoneNumber. A TextWatcher caps the field at four characters and mirrors each
 * character into its own TextView. onResume clears both the field and these four boxes each time
 * the screen returns.
 */
package com.lanvimex.yuexianghui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.utils.ToastUtil;

public class HomeActivity extends Activity implements View.OnClickListener {
	private LinearLayout ll_ordering_record;
	private LinearLayout ll_buy_record;
	private LinearLayout ll_customer;
	private LinearLayout ll_preferential;
	private LinearLayout ll_menu;
	private LinearLayout ll_mobileNum;

	private TextView tv_mobileNumOne;
	private TextView tv_mobileNumTwo;
	private TextView tv_mobileNumThree;
	private TextView tv_mobileNumFour;

	private EditText et_mobileNum;
	private Button btn_query;
	/**
	 * Used to toggle the soft keyboard when the phone area is tapped.
	 */
	private InputMethodManager inputMethodManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_new_1);
		initView();
		setListener();
	}

	private void initView() {
		ll_ordering_record = (LinearLayout) findViewById(R.id.ll_ordering_record);
		ll_buy_record = (LinearLayout) findViewById(R.id.ll_buy_record);
		ll_customer = (LinearLayout) findViewById(R.id.ll_customer);
		ll_preferential = (LinearLayout) findViewById(R.id.ll_preferential);
		ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
		ll_mobileNum = (LinearLayout) findViewById(R.id.ll_mobileNum);
		btn_query = (Button) findViewById(R.id.btn_query);
		et_mobileNum = (EditText) findViewById(R.id.et_mobileNum);
		tv_mobileNumOne = (TextView) findViewById(R.id.tv_mobileNumOne);
		tv_mobileNumTwo = (TextView) findViewById(R.id.tv_mobileNumTwo);
		tv_mobileNumThree = (TextView) findViewById(R.id.tv_mobileNumThree);
		tv_mobileNumFour = (TextView) findViewById(R.id.tv_mobileNumFour);
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so a previous lookup never stays filled in.
		initData();
	}

	private void initData() {
		tv_mobileNumOne.setText("");
		tv_mobileNumTwo.setText("");
		tv_mobileNumThree.setText("");
		tv_mobileNumFour.setText("");

		et_mobileNum.setText("");
	}

	// 设置监听.
	private void setListener() {
		ll_ordering_record.setOnClickListener(this);
		ll_buy_record.setOnClickListener(this);
		ll_customer.setOnClickListener(this);
		ll_preferential.setOnClickListener(this);
		ll_menu.setOnClickListener(this);
		btn_query.setOnClickListener(this);
		ll_mobileNum.setOnClickListener(this);
		et_mobileNum.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
					}
					@Override
					public void afterTextChanged(Editable s) {
						// A fifth character is removed at the cursor: typing 5 after 1234 deletes
						// the range just before the cursor up to the selection end, leaving 1234.
						// Editing s and calling setText both re-enter this method, and the pass
						// with four characters fills the boxes; setSelection(4) then puts the
						// cursor at the end.
						if(s.length()>4){
							s.delete(et_mobileNum.getSelectionStart() - 1, et_mobileNum.getSelectionEnd());
							et_mobileNum.setText(s);
							et_mobileNum.setSelection(4);
						}else{
							// All boxes are cleared first so that deleting characters empties the
							// boxes no longer covered.
							tv_mobileNumOne.setText("");
							tv_mobileNumTwo.setText("");
							tv_mobileNumThree.setText("");
							tv_mobileNumFour.setText("");
							// With zero or one character the whole text goes to the first box.
							// Otherwise each index from 0 to 3 that is present fills its box, so
							// 123 fills three boxes and leaves the fourth empty.
							if (s.length() < 2) {
								tv_mobileNumOne.setText(s);
							} else {
								if (s.length() >= 2) {
									tv_mobileNumOne.setText(s.toString().substring(0, 1));
									tv_mobileNumTwo.setText(s.toString().substring(1, 2));
								}
								if (s.length() >= 3) {
									tv_mobileNumThree.setText(s.toString().substring(2, 3));
								}
								if (s.length() >= 4) {
									tv_mobileNumFour.setText(s.toString().substring(3, 4));
								}
							}
						}
						
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Each case starts one activity, except the phone area, which only opens the keyboard, and
		// the query, which may show a toast instead.
		switch (v.getId()) {
		case R.id.tvScanVerify:
			Intent intent = new Intent(HomeActivity.this,
					MipcaActivityCapture.class);
			startActivity(intent);
			break;

		case R.id.ll_customer:
			intent = new Intent(HomeActivity.this, CustomerActivity.class);
			startActivity(intent);
			break;

		case R.id.ll_mobileNum:
			// Makes the field focusable and focused before toggling the keyboard, so typed digits
			// land in it.
			et_mobileNum.setFocusable(true);
			et_mobileNum.setFocusableInTouchMode(true);
			et_mobileNum.requestFocus();
			inputMethodManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		
		case R.id.btn_query:
			// The watcher caps the text at four characters, so more than three means exactly four
			// digits.
			if(et_mobileNum.getText().length() > 3) {
				intent = new Intent(HomeActivity.this, OrderingRecordActivity.class);
				intent.putExtra("phoneNumber", et_mobileNum.getText().toString());
				startActivity(intent);
			} else {
				ToastUtil.show("请输入用户手机号码后四位查询");
			}
			break;
		
		case R.id.ll_preferential:
			intent = new Intent(HomeActivity.this,
					StorePreferentialActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_menu:
			intent = new Intent(HomeActivity.this, GoodsActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_ordering_record:
			intent = new Intent(HomeActivity.this,OrderingRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_buy_record:
			intent = new Intent(HomeActivity.this, BuyRecordActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
