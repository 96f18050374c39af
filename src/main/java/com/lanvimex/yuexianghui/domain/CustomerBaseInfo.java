/*
 * Member-list response with a code, message and count, all strings, plus CustomerInfo rows that
 * may carry a nested user. Every type is a plain holder with public fields and no logic, so
 * callers must parse numbers and times.
 */
package com.lanvimex.yuexianghui.domain;

import java.util.List;

/**
 * 获取会员基础信息列表
 */
public class CustomerBaseInfo {
	public String code;
	public String msg;
	public String totalCount;
	public List<CustomerInfo> data;

	/**
	 * Non-static inner class, so code that builds one directly needs an enclosing instance, as in
	 * outer.new CustomerInfo().
	 */
	public class CustomerInfo {
		public String name;// 会员名称(专属，昵称，登录ID)
		public String remark;// 会员过期时间
		public String creationTime;// 成为店铺会员的时间
		public String customerPhone;// 客户电话
		public String sex;//性别
		public String headPortrait;//会员头像
		public String bloodType;//血型
		public String birthday;//生日
		public String shopId;
		public String shopUserId;
		public String shopCustomerId;
	    public String sumMoney;//客单价
	    public String averageAcount;//平均消费
	    public String userOrders;//消费次数
	    public String countPay;//未使用的优惠券
	    public String lastTotalMoney;//上次到店消费
	    public String holdNumber;//持有人数
	    public String usedNumber;//已使用人数
	    public String nickname;
	    public String profession;// 职业
	    public String constellation;//星座
	    public String customerName;
	    public String groupName;
	    public String status;
	    /**
	     * Refers to the nested CustomerBaseInfo.CustomerUser below, because the member type
	     * shadows the package-level CustomerUser.
	     */
	    public CustomerUser user;
	}

	public class CustomerUser {
		public String userId;
		public String imUserid;
		public String nickname;
		public String realName;
		public String mobileNumber;
		public String gender;
		public String birthday;
		public String email;
		public String headPortrait;
		public String account;
		public String amountShow;
		public String registerSource;
		public String imPassWord;
		public String token;
	}
}
