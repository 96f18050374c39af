/*
 * Serializable link from an offer id to a product id, with a product count and the product object
 * itself.
 */
package com.lanvimex.yuexianghui.domain;

import java.io.Serializable;

public class SpecialOfferProductRelation implements Serializable {

	public String specialOfferProductId;
	public int productNumber;
	public String productId;
	public String productType;
	public String specialOfferId;
	public SpecialOfferProduct specialOfferProduct;

}
