/*
 * Response envelope holding coupon lists grouped by string key, plus code, message and count as
 * strings; it is Serializable with a fixed serialVersionUID.
 */
package com.lanvimex.yuexianghui.domain;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 *优惠券文件
 */

public class DistributCouponInfo implements Serializable {public String code;// 207,
	public Map<String, List<Coupons>> data;
	public String msg;// ResultMessage.QUERY_SUCCESS_MESSAGE,
	public String totalCount;// 1

	/**
	 * 为了解决JAVA序列化警告，添加一个序列化的UID号
	 */
	private static final long serialVersionUID = 15645854L;
}
