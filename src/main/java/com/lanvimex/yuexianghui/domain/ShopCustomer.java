/*
 * Bare holder for a customer name; unlike Shop, it is not Serializable.
 */
package com.lanvimex.yuexianghui.domain;

public class ShopCustomer {
	
	public String name;
}
