/*
 * Common response fields, all text, inherited by ActivityDetail and CouponDetail.
 */
package com.lanvimex.yuexianghui.domain;

public class BaseDomain {
    public String totalCount;
    public String code;
    public String msg;
}
