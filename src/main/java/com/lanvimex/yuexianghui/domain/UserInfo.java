/*
 * Serializable user profile and session holder. It has both mobileNumber and mobilePhone, and
 * nothing here keeps them equal.
 */
package com.lanvimex.yuexianghui.domain;

import java.io.Serializable;

public class UserInfo implements Serializable {
	
	public String userId;
	public String account;
	public String mobileNumber;
	public String mobilePhone;
	public String password;
	public String email;
	public String realName;
	public String name;
	public String birthday;
	public String gender;
	public String token;
	public String headPortrait;
	/** 消息内容 */
	public String defaultMsg;
	/** 注册来源 */
	public String registerSource;

}
