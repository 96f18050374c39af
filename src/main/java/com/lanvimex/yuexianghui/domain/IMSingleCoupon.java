/*
 * Bean for a single-coupon IM message, parsed from JSON like the sample below. Only the coupon's
 * title field is declared.
 */
package com.lanvimex.yuexianghui.domain;

/**
 * IM中的单张优惠券消息
 */
public class IMSingleCoupon {

    /**
     * coupon : {"type":"VOUCHER","title":"7折扣券","couponCount":1,"name":"店名"}
     */
    private CouponEntity coupon;

    public CouponEntity getCoupon() {
        return coupon;
    }

    public static class CouponEntity {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
