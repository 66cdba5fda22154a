package com.nd.commplatform.entry;

/**
 * One order of a pay-for-another request.
 */
public class NdRequestInfo {

	public String cooOrderSerial;

	public String requestUin;

	public NdRequestInfo(String cooOrderSerial, String requestUin) {
		this.cooOrderSerial = cooOrderSerial;
		this.requestUin = requestUin;
	}
}
