package com.nd.commplatform.parcel;

/**
 * The server's record of an order: the goods, their count, the description and the order's
 * status (3, 11 and 21 mean paid).
 */
public class PayOrderResult {
	private final String goodsId;
	private final String goodsName;
	private final double goodsCount;
	private final String payDescription;
	private final int status;

	public PayOrderResult(String goodsId, String goodsName, double goodsCount, String payDescription, int status) {
		this.goodsId = goodsId;
		this.goodsName = goodsName;
		this.goodsCount = goodsCount;
		this.payDescription = payDescription;
		this.status = status;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public double getGoodsCount() {
		return goodsCount;
	}

	public String getPayDescription() {
		return payDescription;
	}

	public int getStatus() {
		return status;
	}
}
