/*
 * Adds and subtracts doubles through BigDecimals built from their decimal strings, so add(0.1,
 * 0.2) gives 0.3 rather than 0.30000000000000004.
 */
package com.lanvimex.yuexianghui.utils;

import java.math.BigDecimal;

/**
 * 精确的加减运算
 */
public class Arith {

	public static double add(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	public static double sub(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
	}
}
