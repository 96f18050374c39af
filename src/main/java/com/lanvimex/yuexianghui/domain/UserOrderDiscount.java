package com.lanvimex.yuexianghui.domain;

/**
 * 全单折扣
 */
public class UserOrderDiscount {

	/**userOrderId string User order id*/
	public String userOrderId;
	/**discountId string ID on commodity*/
	public String discountId;
	/**discountTypeId string The type of commodity discount*/
	public String discountTypeId;
	/**discountAmount double Commodity discount information*/
	public double discountAmount;
	/**discountBean Discountbean objects Discount object*/
	public DiscountBean discountBean;
}
