/*
 * Serializable tag that points at one ShopProducts, which in turn lists its tags.
 */
package com.lanvimex.yuexianghui.domain;

import java.io.Serializable;

public class ShopProductTags implements Serializable {

	public String shopProductTagId;
	public String name;
	public ShopProducts shopProducts;
}
