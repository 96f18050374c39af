/*
 * Serializable shop summary with public fields and no logic beyond a debug string.
 */
package com.lanvimex.yuexianghui.domain;

import java.io.Serializable;

public class Shop implements Serializable {
	
	public String shopId;
	public String logo;
	public String name;
	public String address;
	public String phone;
	public String description;
	public String baiduLatitude;
	public String baiduLongitude;
	public int shopStatusId;
	public String notification;
	public String distance;
	public String distanceShow;
	public String branchesNumber;
	public String shopPhotosNumber;
	public String fristShopPhoto;
	public String score;
	public String commentCount;
	public String shopStatusShow;
	
	/**
	 * Concatenates all eighteen fields in declaration order. A null field prints as the text null,
	 * and shopStatusId prints as its int value, which is 0 if never set.
	 */
	@Override
	public String toString() {
		return "Shop [shopId=" + shopId + ", logo=" + logo + ", name=" + name
				+ ", address=" + address + ", phone=" + phone
				+ ", description=" + description + ", baiduLatitude="
				+ baiduLatitude + ", baiduLongitude=" + baiduLongitude
				+ ", shopStatusId=" + shopStatusId + ", notification="
				+ notification + ", distance=" + distance + ", distanceShow="
				+ distanceShow + ", branchesNumber=" + branchesNumber
				+ ", shopPhotosNumber=" + shopPhotosNumber
				+ ", fristShopPhoto=" + fristShopPhoto + ", score=" + score
				+ ", commentCount=" + commentCount + ", shopStatusShow="
				+ shopStatusShow + "]";
	}

}
