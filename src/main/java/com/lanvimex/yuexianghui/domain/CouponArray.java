package com.lanvimex.yuexianghui.domain;

public class CouponArray {

    /**
     * couponId : 39
     * type : Coupon
     * title : 7折扣券
     * couponCount : 1
     */

    public String couponId;
    public String type;
    public String title;
    /**
     * The count is numeric while couponId is text.
     */
    public int couponCount;
    /**
     * name does not appear in the sample payload, so it can be null.
     */
    public String name;

}
