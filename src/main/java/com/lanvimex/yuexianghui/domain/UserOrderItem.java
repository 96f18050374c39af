package com.lanvimex.yuexianghui.domain;

/**
 * 订单项信息
 */
public class UserOrderItem {

	/**userOrderItemId string The id of the user orders*/
	public String userOrderItemId;
	/**userOrderId string The id of the user orders*/
	public String userOrderId;
	/**creationTime string Creation time*/
	public String creationTime;
	/**quantity int Number of orders*/
	public int quantity;
	/**price double The price of goods*/
	public double price;
	/**money double The price of goods*/
	public double money;
	/**
	 * May be null; quantity and price are kept on the item itself.
	 */
	public ShopProduct shopProduct;

}
