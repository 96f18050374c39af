/*
 * List response of CouponBean entries, with totalCount, code and msg inherited from BaseDomain.
 */
package com.lanvimex.yuexianghui.domain;

import java.util.List;

/**
 * In the sample, isCoexist is a JSON boolean while CouponBean.isCoexist is a String; Gson's String
 * adapter turns it into the text "false".
 */
public class CouponDetail extends BaseDomain {

    /**
     * data : [{"couponId":"0","shopId":"174","statusId":"","purpose":"","type":"Bonus","title":"降降降","amount":0,"preconditionType":"","preconditionAmount":2.0E-4,"isCoexist":false,"validDay":365,"availableDateString":"0,0,0,0,0,0,0","unavailableTime":"","startTime":"","endTime":"","startDate":"1970-01-01","endDate":"1970-01-01","creationTime":"2015-10-12 14:54:54"}]
     * totalCount : 1
     * code : 0
     * msg : OK
     */
    public List<CouponBean> data;
}
