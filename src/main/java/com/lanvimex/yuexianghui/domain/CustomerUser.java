/*
 * Compact user view with names, a shown amount and a phone number; gender is a boolean here.
 */
package com.lanvimex.yuexianghui.domain;

/**
 * 获取图形情况展示会员信息
 */
public class CustomerUser {
	public String nickname;
	public String realName;
	public String amountShow;
	public String mobileNumber;
    public boolean gender;
  
	
}
