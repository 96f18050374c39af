/*
 * Plain city record with coordinates and an address, whose toString prints id, name, sort letters
 * and both coordinates on one bracketed line.
 */
package com.lanvimex.yuexianghui.domain;

public class City {
	public int cityId;
	public String cityName;
	public String sortLetters;
	public double longtitude;
	public double latitude;
	public String address;

	@Override
	public String toString() {
		return "City [cityId=" + cityId + ", cityName=" + cityName
				+ ", sortLetters=" + sortLetters + ", longtitude=" + longtitude
				+ ", latitude=" + latitude + "]";
	}

}
