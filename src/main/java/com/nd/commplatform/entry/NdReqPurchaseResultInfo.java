package com.nd.commplatform.entry;

/**
 * The answer to a purchase request.
 */
public class NdReqPurchaseResultInfo {

	public boolean canBuy;

	public int errCode;

	public String errDesc;

	public String orderSerial;

	public boolean isCanBuy() {
		return canBuy;
	}

	public int getErrCode() {
		return errCode;
	}

	public String getErrDesc() {
		return errDesc;
	}

	public String getOrderSerial() {
		return orderSerial;
	}
}
