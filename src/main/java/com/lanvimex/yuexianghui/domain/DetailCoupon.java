/*
 * Pairs one coupon with the count the shop has issued, kept as a string.
 */
package com.lanvimex.yuexianghui.domain;

/**
 *优惠券领取后添加
 */

public class DetailCoupon {
	public String couponCount;// 店铺共发放数:
	public Coupon coupon;
}
