/*
 * Login response carrying a token, the user's shops and the shop user in data.
 */
package com.lanvimex.yuexianghui.domain;

import java.util.List;

/**
 * 登录
 */
public class Login extends BaseDomain{
	public LoginResult data;
	public class LoginResult{
		public String token;
		public List<Shop> shops;
		public ShopUser shopUser;
	}
}
