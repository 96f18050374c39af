/*
 * Groups a time string with a list of DetailCoupon entries and a ShopCustomer.
 */
package com.lanvimex.yuexianghui.domain;

import java.util.List;

public class Coupons {
	public String time;
	public List<DetailCoupon> detailList;
	public ShopCustomer shopCustomer;

}
