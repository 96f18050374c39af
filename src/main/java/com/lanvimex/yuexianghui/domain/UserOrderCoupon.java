package com.lanvimex.yuexianghui.domain;

/**
 * 订单优惠券
 */
public class UserOrderCoupon {

	/**userOrderCouponId string The id of the type of coupon received by the user of, use on order .*/
	public String userOrderCouponId;
	/**userOrderId string The id of the user orders*/
	public String userOrderId;
	/**couponId string ID of preferential*/
	public String couponId;
	/**specialOfferId string Action ID*/
	public String specialOfferId;
	/**creationTime string Creation time*/
	public String creationTime;
	/**quantity int Use the quantity*/
	public int quantity;
	/**coupon Couponbeans object preferential object*/
	public CouponBean coupon;
}
