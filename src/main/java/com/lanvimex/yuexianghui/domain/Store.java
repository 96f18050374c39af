/*
 * Serializable shop record, richer than Shop, holding typed lists of offers, products and service
 * managers.
 */
package com.lanvimex.yuexianghui.domain;

import java.io.Serializable;
import java.util.List;

public class Store implements Serializable {
	
	public String shopId;
	public String name;
	public String address;
	public String phone;
	public String description;
	public String baiduLatitude;
	public String baiduLongitude;
	/**
	 * A String here but an int in Shop, so copying between the two needs a conversion.
	 */
	public String shopStatusId;
	public String notification;
	public String branchesNumber;
	public String cuxiaoNum;
	public String distance;
	public String logo;
	public String expirationTime;
	public boolean isOpenOrderFun;
	public String shopChargingMethod;
	public List<SpecialOffers> specialOffers;
	public List<ShopProducts> shopProducts;
	public String creationTime;
	public String isDelete;
	public District district;
	/**
	 * Each ServicerInfo can point back to this Store through its shop field. Serialization writes
	 * the already-written Store as a back-reference, so the loop terminates.
	 */
	public List<ServicerInfo> shopServiceManagers;
	public BusinessArea businessArea;
	public String boss;
	public boolean isOpenCheckOutFun;
	public String city;
	public String service;
	public boolean isOpenDeliveryFun;
	public boolean isOpenReserveFun;
	
}
