/*
 * Serializable offer item with a name, unit, two prices and an amount; the doubles default to 0.0
 * when unset.
 */
package com.lanvimex.yuexianghui.domain;

import java.io.Serializable;

public class SpecialOfferProduct implements Serializable {

	public String productName;
	public String description;
	public double originalPrice;
	public double discountPrice;
	public String recommend;
	public String status;
	public String productUnit;
	public double amount;

}
