/*
 * Hosts the customer screen with two tabs that share one container, fl_custom_activity: a
 * ContactsFragment shown first, and the conversation fragment taken from the YWIMKit instance.
 * Each tab button replaces the container's content with its fragment and swaps both buttons'
 * backgrounds to mark the choice. The create_contacts text opens CreateActivity.
 */
package com.lanvimex.yuexianghui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.fragment.ContactsFragment;

/**
 *
 * 客户
 *
 */
public class CustomActivity extends FragmentActivity implements
		View.OnClickListener {

	private ImageButton iv_custom_conversation;
	private ImageButton iv_custom_contact;
	/**
	 * Both fragments are made in initView, and the same instances are passed to every replace on a
	 * tab switch.
	 */
	private Fragment conversationFragment;
	private ContactsFragment contactsFragment;

	private TextView create_contacts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_custom);
		this.initView();
		this.initData();
		this.setListener();
	}

	private void initView() {

		if (contactsFragment == null) {
			contactsFragment = new ContactsFragment();
		}
		if (conversationFragment == null) {
			YWIMKit mIMKit = YWAPI.getIMKitInstance();
			conversationFragment = mIMKit.getConversationFragment();
		}
		// The contacts tab is the initial content; the button backgrounds stay as the layout
		// defines them until a tab is tapped.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_custom_activity, contactsFragment).commit();
		create_contacts = (TextView) findViewById(R.id.create_contacts);
		iv_custom_contact = (ImageButton) this
				.findViewById(R.id.iv_custom_contact);
		iv_custom_conversation = (ImageButton) this
				.findViewById(R.id.iv_custom_conversation);

	}

	private void initData() {

	}

	private void setListener() {
		iv_custom_contact.setOnClickListener(this);
		iv_custom_conversation.setOnClickListener(this);
		create_contacts.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_custom_contact:
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fl_custom_activity, contactsFragment)
					.commit();
			this.setContact();
			break;
		case R.id.iv_custom_conversation:
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fl_custom_activity, conversationFragment)
					.commit();
			this.setConversation();
			break;

		// Creating a customer starts CreateActivity on top, leaving this screen and its current
		// tab in place.
		case R.id.create_contacts:
			Intent intent = new Intent(CustomActivity.this,
					CreateActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * setContact and setConversation each set both buttons, so the two change together.
	 */
	private void setContact() {
		iv_custom_contact.setBackgroundResource(R.drawable.custom_contact);
		iv_custom_conversation.setBackgroundResource(R.drawable.session_select);
	}

	private void setConversation() {
		iv_custom_contact.setBackgroundResource(R.drawable.custom_selected);
		iv_custom_conversation.setBackgroundResource(R.drawable.session);
	}

}
