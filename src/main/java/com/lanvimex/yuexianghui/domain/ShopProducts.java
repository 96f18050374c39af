/*
 * Serializable product record holding both numeric prices and preformatted *Show strings, which
 * nothing here keeps in sync.
 */
package com.lanvimex.yuexianghui.domain;

import java.io.Serializable;
import java.util.List;

public class ShopProducts implements Serializable {

	public String productName;
	public String description;
	public String productImage;
	public String shopProductId;
	public double originalPrice;
	public double discountPrice;
	public String originalPriceShow;
	public String discountPriceShow;
	public String recommend;
	public String status;
	public String productUnit;
	/**
	 * These tags can point back to this product. Java serialization writes an object already
	 * written as a back-reference, so the cycle does not recurse.
	 */
	public List<ShopProductTags> shopProductTags;
}
