/*
 * Builds every server endpoint as the base address NAME followed by a fixed path. Static fields
 * are initialized in the order they are written, so NAME is set before any constant that reads it,
 * and every URL is fixed once the class has loaded. getOrderDetail and getSpecialOfferById end
 * with '/', ready for one more path segment.
 */
package com.lanvimex.yuexianghui.common;

/**
 * Because NAME comes from System.getProperty, none of these fields is a compile-time constant, so
 * other classes read them at run time instead of copying the text in.
 */
public class NetUrlConstant {
	/**
	 * Base address for every endpoint below, read from the system property "api.base" when the
	 * class initializes. Each constant is fixed at that moment.
	 */
	public final static String NAME = System.getProperty("api.base", "https://app.example/app-api");

    //登陆

    public final static String LOGIN = NAME + "/api/manager/login";

	//个人信息
	public final static String FIND_USER_INFO = NAME + "/api/manager/user-info";

	//个人信息修改
	public final static String UPDTER_USER_INFO = NAME + "/api/manager/update-basic-info";
	//图片上传
	public final static String HEAD_USER_INFO = NAME + "/api/manager/update-head-portrait";

	//获取最新app版本
	public final static String VERSION = NAME + "/api/android-version/azzgj/latest";

	/**
	 * Path /api/manager-customer/list-customer; it differs from CustomerPage (/list) and
	 * SHOPCUSTOMMANAGER (/manager/list-customer), so pick the right one by its exact path.
	 */
	public final static String LIST_CUSTOMER = NAME + "/api/manager-customer/list-customer";
	// 获取订单用户
	public final static String GET_ORDER_BY_SHOP_USER = NAME + "/api/manager-order/get_user";
    // 绑定支付订单
    public final static String UPDATE_USER_ORDER_STATUS_QUICK = NAME + "/api/manager-order/bind_pay_order";
	// 确认订单
	public final static String UPDATE_USER_ORDER_STATUS = NAME + "/api/manager-order/confrim-order";
	// 打印小票
	public final static String PRINT_TICKET = NAME + "/api/manager-order/print-ticket";
	//获取im
	public final static String GETIM = NAME + "/api/manager/getIM";


	//获取原生专员列表
	public final static String CustomerPage = NAME+"/api/manager-customer/list";
	//获取原生用户信息
	public final static String CUSTOMERINFO = NAME+"/api/manager-customer/get";
	//店长创建客服
	public final static String ADDCUSTOMER = NAME+"/api/manager-customer/add";
	//店长处理客服
	public final static String EDITCUSTOMER = NAME+"/api/manager-customer/edit";

	//店长获取其下属客服
	public final static String SHOPCUSTOMMANAGER = NAME+"/api/manager-customer/manager/list-customer";
	//客服获取个人信息
	public final static String CUSTOMMANAGERINFOR = NAME+"/api/manager-customer/get";

	//订单列表
	public final static String OrderPage = NAME+"/api/manager-order/list";
	//给会员发红包
	public final static String SENDCOUPON = NAME+"/api/manager-customer/distribute-coupon";
	//优惠券显示
	public final static String COUPON_LIST = NAME+"/api/manager-customer/available-coupons";

	/**
	 * NAME followed by /api/manager-customer/distribute-coupon-record, in the same group as
	 * SENDCOUPON and COUPON_LIST.
	 */
	public final static String DISTRIBUTE_COUPON_RECORD = NAME+"/api/manager-customer/distribute-coupon-record";

	//============客服快捷回复短语=============
	//获取快捷回复短语列表
	public final static String REPLY_LIST = NAME+"/api/manager-customer/quick-reply/list";
	//快捷回复短语删除
	public final static String REPLY_DELETE = NAME+"/api/manager-customer/quick-reply/delete";
	//快捷回复短语增加
	public final static String REPLY_ADD = NAME+"/api/manager-customer/quick-reply/add";
	//快捷回复短语修改
	public final static String REPLY_EDIT = NAME+"/api/manager-customer/quick-reply/edit";

	//订单详情
	public final static String getOrderDetail = NAME+"/api/order/";
	//特价优惠
	public final static String getSpecialOfferById = NAME+"/api/shop/special-offer/";
	//店铺商品标签分页
	public final static String shopProductTagPage = NAME+"/api/shop/shop-product-tag-page";

}
