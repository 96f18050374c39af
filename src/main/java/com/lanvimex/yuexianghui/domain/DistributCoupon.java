/*
 * Issuable coupons grouped under string keys, each key mapping to a list.
 */
package com.lanvimex.yuexianghui.domain;

import java.util.List;
import java.util.Map;

/**
 * 获取可发放的优惠券列表信息
 */
public class DistributCoupon {
    public Map<String,List<Coupons>> coupons;
}
