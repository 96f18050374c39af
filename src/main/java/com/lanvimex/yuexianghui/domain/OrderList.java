package com.lanvimex.yuexianghui.domain;

import java.util.List;

/**
 * 获取订单列表
 */
public class OrderList extends BaseDomain {
	public List<Order> data;
	
	public class Order{
		public String  userOrderId;
		public String shopId;
		public String userId;
		public String shopLogo;
		public String shopName;
		public String peopleNumber;//人数
		public String payTime;//支付时间
		public String tableNumber;//桌号
		/**
		 * Primitive ints, so absent values read as 0.
		 */
		public int orderTypeId;// 订单类型id
		public int orderStatusId;// 订单status
		/**
		 * Uses the top-level CustomerUser type.
		 */
		public CustomerUser user;//用户信息
		public String totalAmountShow; // 总金额 客户支付金额 包含套餐 购物
		public String totalMoneyShow; // 客户实际付款金额
		public String refundAmountShow; // 商家退款金额
		public String creationTime; // 订单创建时间
		public List<UserOrderItem> userOrderItems;
		
	}
}
