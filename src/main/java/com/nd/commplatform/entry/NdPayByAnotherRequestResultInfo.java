/*
 * Parses a JSON reply about requests for others to pay into a list of per-request results. Each
 * result holds the cooperating order serial, the requested player's uin, the order serial and a
 * success flag. The constructor fills the list in array order, and get and size read it
 * afterwards; nothing else in this class adds to or removes from it.
 */
package com.nd.commplatform.entry;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 子支付请求结果信息，和子支付请求结果整数bitmap不同，bitmap只是表示子支付请求的整体结果，而此信息记录每个子支付请求的详细结果
 */
public class NdPayByAnotherRequestResultInfo {
	private static final long serialVersionUID = 1358438077776538413L;

	/**
	 * 记录子支付请求结果信息的vector成员。Vector成员按照创建时的顺序，依次push_back新加入的子支付结果信息。
	 */
	private Vector mVector;

	/**
	 * Throws JSONException if RequestResultInfo is missing or any element lacks one of its four
	 * keys. In that case no object is built, so a reply is either read whole or not at all.
	 */
	public NdPayByAnotherRequestResultInfo(JSONObject json)
			throws JSONException {
		// 一个json成员标识一个子支付请求信息。构造每个json成员的子支付信息，并放入vector中
		mVector = new Vector();
		JSONArray jsonArray = json.getJSONArray("RequestResultInfo");
		int size = jsonArray.length();
		for (int i = 0; i < size; ++i) {
			JSONObject object = jsonArray.getJSONObject(i);
			String cooOrderSerial = object.getString("CooOrderSerial");
			String requestUin = object.getString("RequestUin");
			String orderSerial = object.getString("OrderSerial");
			String succeed = object.getString("Succeed");
			// Succeed counts as true only when it equals "1" after trimming. For example, " 1 "
			// gives true, while "true", "0" or "" give false.
			boolean bSucceed = false;
			if (succeed != null && succeed.trim().length() > 0
					&& succeed.trim().equalsIgnoreCase("1")) {
				bSucceed = true;
			}
			// NdRequestResultInfo is an inner, non-static class, so each result it creates keeps a
			// reference to this outer object.
			NdRequestResultInfo result = new NdRequestResultInfo(
					cooOrderSerial, requestUin, orderSerial, bSucceed);
			mVector.add(result);
		}
	}

	/**
	 * 取得指定索引位置的子支付请求结果信息
	 * 
	 * @param index
	 *            子支付信息的索引。该索引按照创建时，子支付请求的调用顺序，标识结果信息。
	 * @return 返回指定索引位置的子支付请求结果信息
	 * */
	public NdRequestResultInfo get(int index) {
		// The index follows the element order of the reply's array. An index outside 0 to size() -
		// 1 makes Vector throw ArrayIndexOutOfBoundsException.
		return (NdRequestResultInfo) mVector.get(index);
	}

	/**
	 * 取得子支付请求结果信息的数量
	 * 
	 * @return 返回记录子支付请求结果信息的数量
	 */
	public int size() {
		return mVector.size();
	}

	/**
	 * 记录子支付请求的结果信息
	 */
	public class NdRequestResultInfo {

		/**
		 * 子支付请求的订单序列号
		 */
		private String mCooOrderSerial;

		/**
		 * 被请求玩家的uin
		 */
		private String mRequestUin;

		/**
		 * 子支付订单的序列号
		 */
		private String mOrderSerial;

		/**
		 * 子支付请求结果，true为成功，false为失败
		 */
		private boolean mSucceed;

		public NdRequestResultInfo(String cooOrderSerial, String requestUin,
				String orderSerial, boolean succeed) {
			mCooOrderSerial = cooOrderSerial;
			mRequestUin = requestUin;
			mOrderSerial = orderSerial;
			mSucceed = succeed;
		}

		/**
		 * 取得子支付请求的订单序列号
		 * 
		 * @return 返回此次支付的合作商订单序列号
		 */
		public String getCooOrderSerial() {
			return mCooOrderSerial;
		}

		/**
		 * 取得子支付订单的序列号
		 * 
		 * @return 返回此次支付的订单序列号
		 */
		public String getOrderSerial() {
			return mOrderSerial;
		}

		/**
		 * 取得被请求玩家的uin
		 * 
		 * @return 返回被请求玩家的uin
		 */
		public String getRequestUin() {
			return mRequestUin;
		}

		/**
		 * 取得此次子支付请求的结果
		 * 
		 * @return 返回此次支付的结果，true为成功，false为失败
		 */
		public boolean isSucceed() {
			return mSucceed;
		}
	}
}
