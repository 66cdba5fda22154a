/*
 * Reads one pay-for-another order from a JSON object: the requesting player's uin and nickname,
 * the game, the goods with their prices and count, the creation time, and a numeric status. The
 * status is meant to match one of the ORDER_ constants. The constructor sets every field once, and
 * the getters only read them afterwards.
 */
package com.nd.commplatform.entry;

import org.json.JSONException;
import org.json.JSONObject;

public class NdPayForAnotherOrder {

	/**
	 * 无效订单
	 */
	public static final int ORDER_Invalid = 23;

	/**
	 * 支付成功
	 */
	public static final int ORDER_Success = 21;

	/**
	 * 支付失败
	 */
	public static final int ORDER_Fail = 22;

	/**
	 * 未处理
	 */
	public static final int ORDER_UnProcess = 20;

	/**
	 * 用户取消支付
	 */
	public static final int ORDER_Cancel = 24;

	/**
	 * 发出请求方U通行证uin
	 */
	private String mUin;

	/**
	 * 发出请求方昵称
	 */
	private String mNickName;

	/**
	 * 游戏标识
	 */
	private String mAppId;

	/**
	 * 游戏名称
	 */
	private String mAppName;

	/**
	 * 商品标识
	 */
	private String mGoodsId;

	/**
	 * 商品名称
	 */
	private String mGoodsName;

	/**
	 * 商品价格
	 */
	private String mGoodsPrice;

	/**
	 * 商品原价
	 */
	private String mGoodsOrginalPrice;

	/**
	 * 购买数量
	 */
	private String mGoodsCount;

	/**
	 * 创建时间
	 */
	private String mCreateTime;

	/**
	 * 订单状态，参考NdPayForAnotherOrder.ORDER_XXX
	 */
	private int mOrderStatus;

	/**
	 * Every key is required, so a missing one throws JSONException and no order is built. Prices,
	 * count and time stay as the strings sent; only OrderStatus is converted.
	 */
	public NdPayForAnotherOrder(JSONObject json) throws JSONException {
		mUin = json.getString("Uin");
		mNickName = json.getString("NickName");
		mAppId = json.getString("AppId");
		mAppName = json.getString("AppName");
		mGoodsId = json.getString("GoodsId");
		mGoodsName = json.getString("GoodsName");
		mGoodsPrice = json.getString("GoodsPrice");
		mGoodsOrginalPrice = json.getString("GoodsOrginalPrice");
		mGoodsCount = json.getString("GoodsCount");
		mCreateTime = json.getString("CreateTime");
		// OrderStatus must hold a plain decimal integer such as "21". Text like "21.0" or "" makes
		// Integer.parseInt throw NumberFormatException, which is not a JSONException and so
		// escapes the declared throws clause.
		mOrderStatus = Integer.parseInt(json.getString("OrderStatus"));
	}

	public String getAppId() {
		return mAppId;
	}

	public String getAppName() {
		return mAppName;
	}

	public String getCreateTime() {
		return mCreateTime;
	}

	public String getGoodsCount() {
		return mGoodsCount;
	}

	public String getGoodsId() {
		return mGoodsId;
	}

	public String getGoodsName() {
		return mGoodsName;
	}

	public String getGoodsOrginalPrice() {
		return mGoodsOrginalPrice;
	}

	public String getGoodsPrice() {
		return mGoodsPrice;
	}

	public String getNickName() {
		return mNickName;
	}

	public int getOrderStatus() {
		return mOrderStatus;
	}

	public String getUin() {
		return mUin;
	}

}
