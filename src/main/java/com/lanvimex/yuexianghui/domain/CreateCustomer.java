/*
 * Result holder with only code and msg, without BaseDomain's totalCount or any data.
 */
package com.lanvimex.yuexianghui.domain;

public class CreateCustomer {
	public String code;
	public String msg;

}
