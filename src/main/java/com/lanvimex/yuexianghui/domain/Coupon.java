/*
 * Minimal holder for a coupon's title and nothing else.
 */
package com.lanvimex.yuexianghui.domain;

public class Coupon {
    public String title;//				String(优惠券的标题)
}
