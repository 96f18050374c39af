package com.lanvimex.yuexianghui.domain;

import java.util.List;

/**
 * 用户订单信息
 */
public class UserOrderInfo {

	/**
	 * userOrderId string 用户订单id
	 */
	public String userOrderId;
	/**
	 * userId string 用户id
	 */
	public String userId;
	/**
	 * shopId string 商户id
	 */
	public String shopId;
	/**
	 * orderStatusId string 订单状态
	 */
	public String orderStatusId;
	/**
	 * totalMoney string 总实收
	 */
	public String totalMoney;
	/**
	 * totalMoneyShow string 总付款金额 最终实收款
	 */
	public String totalMoneyShow;
	/**
	 * Total discount as display text, paired with totalAmount below.
	 */
	public String totalAmountShow;// 折扣,总优惠
	/**
	 * Display string with no matching raw value in this class.
	 */
	public String inactiveAmountShow;
	/**
	 * totalAmount string 折扣总金额 总优惠．参与折扣商品的优惠之和
	 */
	public String totalAmount;
	/**
	 * refundAmount string 退款总金额
	 */
	public String refundAmount;
	/**
	 * orderSnapshootMoneyShow string 折扣后金额 折扣后，实收款
	 */
	public String orderSnapshootMoneyShow;
	/**
	 * orderTotalMoneyShow string 整个订单原价 所有商品金额之和
	 */
	public String orderTotalMoneyShow;
	/**
	 * orderTypeId string 订单类型
	 */
	public String orderTypeId;
	/**
	 * orderRemark string 后台备注
	 */
	public String orderRemark;
	/**
	 * userRemark string 用户备注
	 */
	public String userRemark;
	/**
	 * creationTime string 用户开单时间
	 */
	public String creationTime;
	/**
	 * payTime string 用户结帐时间
	 */
	public String payTime;
	/**
	 * finishTime string 确定送达时间
	 */
	public String finishTime;
	/**
	 * tableNumber string 桌位号
	 */
	public String tableNumber;
	/**
	 * peopleNumber string 用餐人数
	 */
	public String peopleNumber;
	/**
	 * shopName string 商户名称
	 */
	public String shopName;
	/**
	 * user User对象 用户对象
	 */
	public User user;
	/**
	 * userOrderItems List<UserOrderItem> 订单项
	 */
	public List<UserOrderItem> userOrderItems;
	/**
	 * userOrderDiscounts List<UserOrderDiscounts> 订单折扣信息
	 */
	public List<UserOrderDiscounts> userOrderDiscounts;
	/**
	 * userOrderCoupons List<UserOrderCoupon> 订单优惠券信息
	 */
	public List<UserOrderCoupon> userOrderCoupons;
	/** 父订单 */
	public RefOrder refOrder;
	/** 子订单 */
	public List<RefOrder> subOrders;
}
