/*
 * Serializable holder for a service contact and the Store that contact belongs to.
 */
package com.lanvimex.yuexianghui.domain;

import java.io.Serializable;

public class ServicerInfo implements Serializable {

	public String name;
	public String mobilePhone;
	public String shopUserId;
	public Store shop;

}
