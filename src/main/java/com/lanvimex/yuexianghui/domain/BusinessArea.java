/*
 * Serializable record pairing a business area's id and name with its District.
 */
package com.lanvimex.yuexianghui.domain;

import java.io.Serializable;

/**
 * 
 * 商圈的bean
 * 
 */
public class BusinessArea implements Serializable {

	public String businessAreaId;
	public String name;
	public District district;

}
