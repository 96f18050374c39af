package com.lanvimex.yuexianghui.domain;

import java.util.List;

/***
 * 优惠详情
 */

public class RefOrder {
	
	public String userOrderId;// 用户订单Id 
	/**
	 * Only 1 and 2 are described; held as a String, so compare against "1" or "2".
	 */
	public String orderTypeId;// 订单类型Id  1 购买套餐  2 现金消费
	public String userId; //用户id 
	public String shopId; //:商家id  
	public String  creationTime; //:订单时间  
	public String userRemark; //:备注
	public String  orderRemark;  //:订单号
	public String  shopName;  //:商家名称
	public String  shopLogo;  //:商家logo
	public Store shop;

	
	public String tableNumber;// 桌号
	public String peopleNumber;// 用餐人数
	public String payTime;// 支付时间
	public String orderStatusId;// 用户订单状态id
	/**
	 * Raw amounts and their display forms are separate fields and are not kept in sync here.
	 */
	public String  totalMoney; //  客户实际付款金额  
	public String  totalAmount; //  订单总金额 客户支付金额 包含套餐 购物  
	public String  totalMoneyShow; //  客户实际付款金额  货币单位
	public String  totalAmountShow; // 客户支付金额  货币单位
	public String  refundAmount; //  商家退款金额  
	public String  inactiveAmountShow; //  未生效金额  货币单位
	public List<UserOrderItem> userOrderItems;//购物
	public List<UserOrderDiscounts> userOrderDiscounts;//订单活动优惠
	public List<UserOrderCoupon> userOrderCoupons;//优惠券
	
	public String finishTime;//订单完成时间
   

	
	

}
