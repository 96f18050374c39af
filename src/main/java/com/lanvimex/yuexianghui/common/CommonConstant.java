/*
 * String constants shared across the app: result codes returned by the server, activity types and
 * price-adjust directions, the two payment modes, broadcast action names and a cache key for the
 * IM login state. Code compares these values as plain strings, so each one must keep its exact
 * spelling.
 */
package com.lanvimex.yuexianghui.common;

public class CommonConstant {



	public static final String CUSTOMER_APP_IM_KEY="YOUR_IM_APP_KEY";
	/**
	 * Broadcast action name; the sender and the registered receiver must use this same string, or
	 * the broadcast is not delivered.
	 */
	public static final String BROADCAST_LOCATION ="lanvimex.location";


	public static final String NONE = "NONE";	//无返回值

	public static final String SUCCESS = "SUCCESS";

	public static final String MAKE_MONEY="MAKE_MONEY";//赚钱活动
	public static final String DISCOUNT="DISCOUNT";//打折
	public static final String EXCEED="EXCEED";//超值
	public static final String GIVING="GIVING";//赠送

	public static final String SUBTRACT="SUBTRACT";//减免
	public static final String ADD="ADD";//增加

	public static final String BEFORE_PAYMENT="BEFORE_PAYMENT";//前台支付
	public static final String AFTER_PAYMENT="AFTER_PAYMENT";//后台支付

	public static final String EXCEPTION = "EXCEPTION";	//系统族出异常
	public static final String BUSINESS_ERROR = "BUSINESS_ERROR";	//业务异常
	public static final String FORCE_QUIT = "FORCE_QUIT";	//强制退出

	public static final String INVALID_SESSION = "INVALID_SESSION";		//登录验证无效

	public static final String IM_BROADCAST = "IM_BROADCAST";		//im广播通知

	public static final String IS_IM_LOGIN_SUCCESS = "IS_IM_LOGIN_SUCCESS";		// 缓存是否登录成功

}
