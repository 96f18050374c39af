/*
 * Payment-record response whose data is a single UserOrderInfo.
 */
package com.lanvimex.yuexianghui.domain;

/**
 * 支付记录详情
 */
public class PayRecordDetail extends BaseDomain {
    public UserOrderInfo data;
}
