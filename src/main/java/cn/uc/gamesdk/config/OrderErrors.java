/*
 * Maps order-submission result strings to Chinese explanation texts. Each key is one of the ERR_
 * string constants, and the static block fills the table when the class loads.
 */
package cn.uc.gamesdk.config;

import java.util.HashMap;

public class OrderErrors {

	/**
	 * Lookups compare keys with equals, so a string that differs in case or spacing finds no entry
	 * and get returns null.
	 */
	public final static HashMap ORDER_ERROR_MESSAGES = new HashMap();

	/**
	 * These fields are not final, but the map keeps the string each one held at class-load time;
	 * reassigning a field later does not change the map's keys.
	 */
	public static String ERR_INVALID_ORDER_ID = "INVALID_ORDER_ID";
	public static String ERR_ORDER_EXISTS = "ORDER_EXISTS";
	public static String ERR_INVALID_AMOUNT = "INVALID_AMOUNT";
	public static String ERR_INVALID_GOODS_ID = "INVALID_GOODS_ID";
	public static String ERR_INVALID_PAY_USER_ID = "INVALID_PAY_USER_ID";
	public static String ERR_INVALID_PAY_KEY = "INVALID_PAY_KEY";
	public static String ERR_INVALID_PHONE = "INVALID_PHONE";
	public static String ERR_INVALID_NOTIFY_URL = "INVALID_NOTIFY_URL";
	public static String ERR_INVALID_USER_ID = "INVALID_USER_ID";
	public static String ERR_ORDER_FAIL_SUBMIT = "ORDER_FAIL_SUBMIT";
	public static String ERR_ORDER_SUCCESS_SUBMIT = "ORDER_SUCCESS_SUBMIT";

	static {
		ORDER_ERROR_MESSAGES.put(ERR_INVALID_ORDER_ID,
				"无效的订单号,商户订单号格式不正确");
		ORDER_ERROR_MESSAGES.put(ERR_ORDER_EXISTS, "订单已经存在,订单号重复");
		ORDER_ERROR_MESSAGES.put(ERR_INVALID_AMOUNT, "无效的订单金额");
		ORDER_ERROR_MESSAGES.put(ERR_INVALID_GOODS_ID,
				"无效的商品编号,商品编号不存在");
		ORDER_ERROR_MESSAGES.put(ERR_INVALID_PAY_USER_ID, "无效的用户伪码");
		ORDER_ERROR_MESSAGES.put(ERR_INVALID_PAY_KEY, "无效的用户计费Key");
		ORDER_ERROR_MESSAGES.put(ERR_INVALID_PHONE, "无效的手机号码");
		ORDER_ERROR_MESSAGES.put(ERR_INVALID_NOTIFY_URL, "无效的通知地址");
		ORDER_ERROR_MESSAGES.put(ERR_INVALID_USER_ID, "无效的用户ID");
		ORDER_ERROR_MESSAGES.put(ERR_ORDER_FAIL_SUBMIT, "提交订单失败");
		// The success code sits in this table too, so finding a key here does not by itself mean a
		// failure.
		ORDER_ERROR_MESSAGES.put(ERR_ORDER_SUCCESS_SUBMIT, "提交订单成功");
	}
}
