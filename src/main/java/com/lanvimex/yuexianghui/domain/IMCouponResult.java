/*
 * Holds the list of CouponArray entries under the key coupon.
 */
package com.lanvimex.yuexianghui.domain;

import java.util.List;

/**
 *IM优惠券
 */
public class IMCouponResult{
   public List<CouponArray> coupon;
}
