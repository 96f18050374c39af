/*
 * Bean for one customer entry: a name, two consumption figures kept as strings, and an Android
 * Bitmap, all reached through getters and setters.
 */
package com.lanvimex.yuexianghui.domain;

import android.graphics.Bitmap;

/**
 * 添加到预约中的客户
 */
public class Customs {

	/**
	 * Public and also wrapped by getName and setName, so writes can skip the setter.
	 */
	public String name;

	private String average_consumption;

	private String number_consumption;

	/**
	 * The setter stores the Bitmap reference it is given without copying it.
	 */
	private Bitmap bitmap;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public String getAverage_consumption() {
		return average_consumption;
	}

	public void setAverage_consumption(String average_consumption) {
		this.average_consumption = average_consumption;
	}

	public String getNumber_consumption() {
		return number_consumption;
	}

	public void setNumber_consumption(String number_consumption) {
		this.number_consumption = number_consumption;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	
	
}
