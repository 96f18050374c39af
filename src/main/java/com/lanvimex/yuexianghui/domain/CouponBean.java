/*
 * Serializable coupon record that mirrors one coupon entry; CouponDetail parses a list of these.
 * It also carries a Store and a selection count that starts at 0.
 */
package com.lanvimex.yuexianghui.domain;

import java.io.Serializable;

/**
 * 优惠券类型
 * 折扣券、代金券、兑换券、普通激活码
 */
public class CouponBean implements Serializable {

    public String couponId;//“5564”
    public String shopId;//“78”
    public String purpose;//”PrePayCoupon”
    public String type;//“Voucher”
    public String title;//“9折折扣券”
    /**
     * Primitive double, so a missing amount reads as 0.0.
     */
    public double amount;//90 代金券为金额，折扣券为折数，兑换券无效
    public String preconditionType;//”FullAmountExclusion”
    public double preconditionAmount;//100
    /**
     * Kept as text, so compare it with "true" or "false" strings rather than as a boolean.
     */
    public String isCoexist;//	“false”
    /**
     * Primitive int, so an absent key leaves 0.
     */
    public int validDay;//20 expiryDays
    public String availableDateString;//”1,0,1,1,1,0,1”
    public String unavailableTime; //“11:00-12:00”
    public String startTime;//”11:00”
    public String endTime;//”21:00”
    public String startDate;//1000,//暂定
    public String endDate;//,1000
    public String creationTime; //1000
    public String statusId;//“Available”

    //增加店铺信息成员
    public Store shopBean;

    //增加选择数量字段
    public int selectNum = 0;
}
