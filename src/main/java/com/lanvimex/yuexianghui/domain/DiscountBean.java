package com.lanvimex.yuexianghui.domain;

/**
 *订单详情中返回的优惠对象
 */
//从参加活动中获取的数据
public class DiscountBean {

	public String name;// 优惠名称
	public String creationTime;// 领取时间
	public String endDate;// 优惠截止时间
	public String availableDateString;// 适用日期
	public String availableTimeString;// 适用时间
	public boolean isAppend;// 是否可以叠加享受
	public boolean isAvailable;
	public boolean isCoexist;// 是否可以与其他优惠共享 true 可以共享
	public String mandatoryCondition;
	public String postconditionType;// 优惠类型
	public String preconditionType;// 前提条件类型
	public double preconditionAmount;// 前提条件金额
	public double postconditionAmount;// 后条件金额
	/**
	 * Values carried as Strings, so compare against "1" or "2", not ints.
	 */
	public String type;// type 1满减 2满送
	/**
	 * Primitive int, so a missing value reads as 0.
	 */
	public int repeatCount;// 累计叠加
	public String specialOfferId;// 活动id

	public DiscountBean() {
	}


}
