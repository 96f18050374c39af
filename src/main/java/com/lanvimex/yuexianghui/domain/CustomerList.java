/*
 * Member-list response that inherits its shared fields from BaseDomain and adds the rows in data.
 */
package com.lanvimex.yuexianghui.domain;

import java.util.List;

/**
 * 获取会员列表
 */
public class CustomerList  extends BaseDomain{
	public List<Customer> data;
	/**
	 * Non-static inner class; an instance needs an enclosing CustomerList.
	 */
	public class Customer{
		public String  shopCustomerId;
		public String  shopId;
		public String customerPhone;
		public String creationTime;
		public String customerName;
		public String groupName;
		public String holdNumber;
		public String usedNumber;
		public String remark;
		public CustomerUser user;
		
		
	}
	
}
