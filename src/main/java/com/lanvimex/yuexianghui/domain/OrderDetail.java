/*
 * Order-detail response whose data holds one order's ids, shop, amounts and applied discounts.
 */
package com.lanvimex.yuexianghui.domain;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetail extends BaseDomain {
	public OrderDetailData data;
	
	
	public class OrderDetailData{
  
		
		public String userOrderId;
		public String userId;
		public String shopId;
		public String shopLogo;
		public String shopName;
		public String  creationTime;
		/**
		 * Kept as a string here, while the order-list model stores order type and status as int.
		 */
		public String orderTypeId;// 订单类型id
		public String orderStatusId;// 订单status
		public String  totalAmountShow; // 总金额 客户支付金额 包含套餐 购物
		public String totalMoneyShow; // 客户实际付款金额
		public String refundAmountShow; // 商家退款金额
		public List<UserOrderDiscount> userOrderDiscounts; //活动
		
	}
}
