/*
 * Plain holder for a shop-side account: ids, token, shop details and chat credentials.
 */
package com.lanvimex.yuexianghui.domain;

public class ShopUser {
	
	public String shopUserId;
	public String loginAccount;
	public String name;
	public String token;
	public String shopId;
	public String address;
	public String logo;
	public String shopName;
	public String mobilePhone;
	public String gender;
	public String imPassWord;
	public String imUserid;
	public String headPortrait;
	/** 消息 */
	public String defaultMsg;

	/**
	 * Prints only eight fields. It leaves out mobilePhone, gender, imPassWord, imUserid,
	 * headPortrait and defaultMsg.
	 */
	@Override
	public String toString() {
		return "ShopUser [shopUserId=" + shopUserId + ", loginAccount="
				+ loginAccount + ", name=" + name + ", token=" + token
				+ ", shopId=" + shopId + ", address=" + address + ", logo="
				+ logo + ", shopName=" + shopName + "]";
	}

}
