/*
 * Plain user record, not Serializable. Unlike UserInfo, it keeps loginPassword and payPassword
 * apart and has no token.
 */
package com.lanvimex.yuexianghui.domain;

public class User {

	public String userId;
	public String account;
	public String mobileNumber;
	public String loginPassword;
	public String status;
	public String payPassword;
	public String creationTime;
	public String nickname;
	public String realName;
	public String headPortrait;
	public String birthday;
	public String email;
	public String gender;
	public String registerSource;
}
