/*
 * Serializable offer definition in which every field, even amounts and flags, is a String.
 */
package com.lanvimex.yuexianghui.domain;

import java.io.Serializable;

public class SpecialOffers implements Serializable {
	
	public String specialOfferId;
	public String type;
	public String startTime;
	public String endTime;
	public String name;
	public String repeatCount;
	public String postconditionType;
	public String postconditionAmount;
	public String isAppend;// 是否可以与次折扣叠加
	public String shopId;
	public String endDate;
	public String creationTime;
	public String isCoexist;
	public String status;
	public String availableDateString;
	public String startDate;
	public String unavailableDate;
	public String availableTimeString;
	public String unavailableDateString;
	public String unavailableTime;
	public String preconditionType;
	/**
	 * Because amounts are text, comparing them directly is lexical, so "10" sorts before "9";
	 * parse to a number first.
	 */
	public String preconditionAmount;

}
