/*
 * Response envelope around one UserInfo, with code, message and count as strings; it is
 * Serializable with a fixed serialVersionUID.
 */
package com.lanvimex.yuexianghui.domain;

import java.io.Serializable;

/**
 *
 *我的信息
 */

public class MyInformationInfo implements Serializable {
	public String code;// 207,
	public UserInfo data;
	public String msg;// ResultMessage.QUERY_SUCCESS_MESSAGE,
	public String totalCount;// 1

	/**
	 * 为了解决JAVA序列化警告，添加一个序列化的UID号
	 */
	private static final long serialVersionUID = 15645854L;
}
