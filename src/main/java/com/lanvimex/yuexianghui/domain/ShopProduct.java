/*
 * Plain product holder with prices as doubles; not Serializable.
 */
package com.lanvimex.yuexianghui.domain;

public class ShopProduct {
	public String shopProductId;
	public String productName;
	public String description;
	public String productImage;
	public double originalPrice;
	public double discountPrice;
	public String recommend;
	public String status;
	public String productUnit;
	
	/**
	 * The only field with an initializer; 0 is also the int default.
	 */
	public int num = 0;
}
