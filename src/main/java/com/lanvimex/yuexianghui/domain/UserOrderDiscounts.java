package com.lanvimex.yuexianghui.domain;

import java.io.Serializable;

/** 订单折扣信息 */
public class UserOrderDiscounts implements Serializable {

	/** uosoId string 订单折扣id */
	public String uosoId;
	/** userOrderId string 用户订单id */
	public String userOrderId;
	/** discountId string 折扣id */
	public String discountId;
	/** discountTypeId int 折扣类型 */
	public int discountTypeId;
	/** discountAmount double 折扣信息 */
	public double discountAmount;
	/** discountBean DiscountBean 对象 折扣对象 */
	public DiscountBean discountBean;
	/** 名称 */
	public String name;
	/** 可与其他折扣叠加 */
	public boolean isCoexist;

}
