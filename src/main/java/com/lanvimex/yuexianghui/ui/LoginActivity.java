/*
 * Signs a staff member in. The form posts the account and password; on a SUCCESS code the user and
 * shops are saved, push is resumed under the shop id, and the main screen opens. A second request
 * exchanges the new token for IM credentials, stores them and hands them to IMLogin.
 */
package com.lanvimex.yuexianghui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import chat.IMLogin;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.common.NetUrlConstant;
import com.lanvimex.yuexianghui.domain.BaseDomain;
import com.lanvimex.yuexianghui.domain.Login;
import com.lanvimex.yuexianghui.domain.ShopUser;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.SharePreferenceUtil;
import com.lanvimex.yuexianghui.utils.ToastUtil;
import com.lanvimex.yuexianghui.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：保存用户和店铺，登录IM，设置推送别名，进入主界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText et_username;
	private EditText et_password;

	/** IM账号的返回结果 */
	static class IMAccount extends BaseDomain {
		/**
		 * Shop user that carries the IM credentials; the code checked against SUCCESS is inherited
		 * from BaseDomain.
		 */
		public ShopUser data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		et_username = (EditText) findViewById(R.id.yxh_userid);
		et_password = (EditText) findViewById(R.id.yxh_password);
		findViewById(R.id.tv_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Map<String, String> map = new HashMap<String, String>();
		// The account is trimmed but the password is sent exactly as typed, so spaces in a
		// password count.
		map.put("loginAccount", et_username.getText().toString().trim());
		map.put("password", et_password.getText().toString());
		NetUtils.getInstance().httpPost(NetUrlConstant.LOGIN, map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Login login = new Gson().fromJson(responseInfo.result, Login.class);
				// Any other code keeps the user on this screen and shows the server's message.
				if ("SUCCESS".equals(login.code)) {
					saveUser(login.data);
					startActivity(new Intent(LoginActivity.this, MainActivity.class));
					// finish removes the login screen from the back stack. The IM request started
					// in saveUser uses AppContext.instance on its success path, not this finished
					// activity.
					finish();
				} else {
					ToastUtil.show(login.msg);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.show(msg);
			}
		});
	}

	private void saveUser(Login.LoginResult result) {
		ShopUser user = result.shopUser;
		// The token arrives beside the shop user, so it is copied into the user before the user is
		// stored and shared through AppContext.
		user.token = result.token;
		UserUtils.setUser(user);
		UserUtils.saveShops(result.shops);
		AppContext.instance.user = user;
		AppContext.instance.isLogin = true;
		SharePreferenceUtil.getInstance().setBooleanValue("isLogin", true);
		JPushInterface.resumePush(AppContext.instance);
		JPushInterface.setAliasAndTags(AppContext.instance, user.shopId, null, null);
		// Runs last, after the user is saved, because it needs the token.
		loginIM(user.token);
	}

	private void loginIM(String token) {
		Map<String, String> map = new HashMap<String, String>();
		// The token goes in parameter t, as it does in this app's other requests.
		map.put("t", token);
		NetUtils.getInstance().httpPost(NetUrlConstant.GETIM, map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				IMAccount account = new Gson().fromJson(responseInfo.result, IMAccount.class);
				if ("SUCCESS".equals(account.code)) {
					// The credentials are stored before the IM login. A non-SUCCESS code skips the
					// IM login without any message.
					SharePreferenceUtil.getInstance().setStringValue("imUserId", account.data.imUserid);
					SharePreferenceUtil.getInstance().setStringValue("imPassWord", account.data.imPassWord);
					IMLogin.loginIM(AppContext.instance, account.data.imUserid, account.data.imPassWord);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.show(msg);
			}
		});
	}
}
