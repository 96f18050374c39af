/*
 * Shows the staff member's profile, passed in as a UserInfo extra, and saves edits to it. Name,
 * gender and phone edits open UpdateNameActivity, and UserEvent posts on the EventBus trigger the
 * save. The head image is picked, copied to the cache and uploaded. Both kinds of save go through
 * saved, which rebinds from the server's reply and posts UpdateHead.
 */
package com.lanvimex.yuexianghui.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calmeria.aizizhu.event.UpdateHead;
import com.calmeria.aizizhu.event.UserEvent;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.common.NetUrlConstant;
import com.lanvimex.yuexianghui.domain.MyInformationInfo;
import com.lanvimex.yuexianghui.domain.UserInfo;
import com.lanvimex.yuexianghui.utils.ImageLoaderUtil;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.ToastUtil;
import com.lanvimex.yuexianghui.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料：显示头像、姓名、性别、手机号，修改后保存到服务器并通知我的页面刷新
 */
public class UserInformationActivity extends Activity implements View.OnClickListener {
	/**
	 * Request code that onActivityResult matches for the image picker.
	 */
	private static final int PICK_HEAD = 1;
	private UserInfo userInfo;
	private CircularImage img_head;
	private TextView tv_name;
	private TextView tv_gender;
	private TextView tv_tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_information);
		// Registered for the whole life of the activity and unregistered in onDestroy, so a
		// UserEvent reaches it even while the edit screen is in front.
		EventBus.getDefault().register(this);
		// The extra must be present, because bindData reads its fields straight away.
		userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
		img_head = (CircularImage) findViewById(R.id.img_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_gender = (TextView) findViewById(R.id.tv_gender);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		findViewById(R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.rl_head).setOnClickListener(this);
		findViewById(R.id.rl_name).setOnClickListener(this);
		findViewById(R.id.rl_gender).setOnClickListener(this);
		findViewById(R.id.rl_numbler).setOnClickListener(this);
		bindData();
	}

	private void bindData() {
		// An empty head URL shows the default image instead of making a load request.
		if (TextUtils.isEmpty(userInfo.headPortrait)) {
			img_head.setImageResource(R.drawable.default_user);
		} else {
			ImageLoader.getInstance().displayImage(userInfo.headPortrait, img_head, ImageLoaderUtil.getOptions());
		}
		tv_name.setText(userInfo.name);
		tv_gender.setText(genderText(userInfo.gender));
		tv_tel.setText(userInfo.mobileNumber);
	}

	/**
	 * Gender code 1 gives 男 and 2 gives 女; anything else, including null, gives an empty string.
	 */
	private static String genderText(String gender) {
		return "1".equals(gender) ? "男" : "2".equals(gender) ? "女" : "";
	}

	@Override
	public void onClick(View v) {
		// Built before the switch because three branches share it. The layout extra picks the edit
		// form: 1 for name, 2 for gender, 3 for phone.
		Intent intent = new Intent(this, UpdateNameActivity.class);
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			return;
		case R.id.rl_head:
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, PICK_HEAD);
			// Returns instead of breaking, so the shared intent is not started.
			return;
		case R.id.rl_name:
			intent.putExtra("layout", "1");
			intent.putExtra("nickName", userInfo.name);
			break;
		case R.id.rl_gender:
			intent.putExtra("layout", "2");
			// The gender is passed as display text, not as its code.
			intent.putExtra("gender", genderText(userInfo.gender));
			break;
		case R.id.rl_numbler:
			intent.putExtra("layout", "3");
			intent.putExtra("tel", userInfo.mobileNumber);
			break;
		default:
			return;
		}
		startActivity(intent);
	}

	/**
	 * 修改姓名、性别或手机号后保存
	 */
	public void onEventMainThread(UserEvent event) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("t", AppContext.instance.user.token);
		map.put("shopId", AppContext.instance.user.shopId);
		// Only one field is sent, checked in this order, so an event with a name and sex 2 saves
		// just the name. A sex of 0 counts as unset, and an event with nothing set sends no
		// request.
		if (event.name != null) {
			map.put("name", event.name);
		} else if (event.mobileNumber != null) {
			map.put("mobileNumber", event.mobileNumber);
		} else if (event.sex != 0) {
			map.put("gender", String.valueOf(event.sex));
		} else {
			return;
		}
		// false marks this as a text-field save for the callback.
		NetUtils.getInstance().httpPost(NetUrlConstant.UPDTER_USER_INFO, map, saved(false));
	}

	/**
	 * 保存成功后显示新的资料，并通知我的页面刷新
	 */
	private RequestCallBack<String> saved(final boolean head) {
		return new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				MyInformationInfo info = new Gson().fromJson(responseInfo.result, MyInformationInfo.class);
				if ("SUCCESS".equals(info.code)) {
					// Replaces the local profile with the server's copy, so the screen shows what
					// was actually saved.
					userInfo = info.data;
					bindData();
					UpdateHead updateHead = new UpdateHead();
					// Head uploads post stly 1; text saves post the new name, even when the change
					// was to gender or phone.
					if (head) {
						updateHead.stly = 1;
					} else {
						updateHead.newname = userInfo.name;
					}
					EventBus.getDefault().post(updateHead);
				} else {
					ToastUtil.show(info.msg);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.show(msg);
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_HEAD || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		// Each pick overwrites the same cache file before the upload.
		File head = new File(getCacheDir(), "head.jpg");
		try {
			copy(data.getData(), head);
		} catch (IOException e) {
			ToastUtil.show("无法读取图片");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("t", AppContext.instance.user.token);
		params.put("shopId", AppContext.instance.user.shopId);
		Map<String, File> files = new HashMap<String, File>();
		files.put("headPortrait", head);
		NetUtils.getInstance().upload(params, files, NetUrlConstant.HEAD_USER_INFO, saved(true));
	}

	private void copy(Uri uri, File to) throws IOException {
		// try-with-resources closes both streams, even when a read or a write throws.
		try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(to)) {
			byte[] buffer = new byte[8192];
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
