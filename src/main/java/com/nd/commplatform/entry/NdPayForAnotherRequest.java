package com.nd.commplatform.entry;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 代付请求对象
 * 
 */
public class NdPayForAnotherRequest {
	/**
	 * 保存子支付请求信息的容器
	 */
	private Vector mRequestInfo;

	/**
	 * 商品标识
	 */
	private String mGoodsId;

	/**
	 * 商品名
	 */
	private String mGoodsName;

	/**
	 * 商品原始单价
	 */
	private double mGoodsOrginalPrice;

	/**
	 * 商品单价
	 */
	private double mGoodsPrice;

	/**
	 * 商品数量
	 */
	private int mGoodsCount;

	/**
	 * 发出请求方要获取的商品信息介绍
	 */
	private String mPayDescription;

	/**
	 * 发出请求方APP标识
	 */
	private String mRequestText;

	/**
	 * 代付请求的参数，这些参数在子请求中使用
	 * 
	 * @param goodsId
	 *            商品标识
	 * @param goodsName
	 *            商品名
	 * @param goodsPrice
	 *            商品单价
	 * @param goodsOrginalPrice
	 *            商品原始单价
	 * @param goodsCount
	 *            商品数量
	 * @param payDescription
	 *            要获取的商品信息介绍
	 * @param requestText
	 *            发出请求方APP标识
	 */
	public NdPayForAnotherRequest(String goodsId, String goodsName,
			double goodsPrice, double goodsOrginalPrice, int goodsCount,
			String payDescription, String requestText) {
		mGoodsId = goodsId;
		mGoodsName = goodsName;
		mGoodsPrice = goodsPrice;
		mGoodsOrginalPrice = goodsOrginalPrice;
		mGoodsCount = goodsCount;
		mPayDescription = payDescription;
		mRequestText = requestText;
	}

	/**
	 * 添加子支付请求的信息，该请求信息包括：合作商订单序列号、被请求玩家的uin
	 * 
	 * @param cooOrderSerial
	 *            合作商订单序列号
	 * 
	 * @param requestUin
	 *            被请求玩家的uin。
	 */
	public void addRequest(String cooOrderSerial, String requestUin) {
		// The vector is created on the first add, so a request with no sub-requests keeps it null.
		if (mRequestInfo == null) {
			mRequestInfo = new Vector();
		}
		mRequestInfo.add(new NdRequestInfo(cooOrderSerial, requestUin));
	}

	/**
	 * Builds the request body. With no sub-requests, RequestInfo is an empty array, and each entry
	 * carries only the serial and uin.
	 */
	public JSONObject toJSONObject() throws JSONException {
		JSONObject object = new JSONObject();
		JSONArray array = new JSONArray();
		int count = (mRequestInfo == null) ? 0 : mRequestInfo.size();
		for (int i = 0; i < count; ++i) {
			NdRequestInfo info = (NdRequestInfo) mRequestInfo.elementAt(i);
			JSONObject requestInfo = new JSONObject();
			requestInfo.put("CooOrderSerial", info.cooOrderSerial);
			requestInfo.put("RequestUin", info.requestUin);
			array.put(requestInfo);
		}

		// Prices are written as strings with two decimals, rounded half-even and using a decimal
		// point as the separator whatever the default locale. For example, 1.5 gives "1.50" and 2.125 gives "2.12".
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

		object.put("RequestInfo", array);
		object.put("GoodsId", mGoodsId);
		object.put("GoodsName", mGoodsName);
		object.put("GoodsPrice", df.format(mGoodsPrice));
		object.put("GoodsOrginalPrice", df.format(mGoodsOrginalPrice));
		// GoodsCount goes out as a JSON number, unlike the two price strings.
		object.put("GoodsCount", mGoodsCount);
		object.put("PayDescription", mPayDescription);
		object.put("RequestText", mRequestText);
		return object;
	}
}
