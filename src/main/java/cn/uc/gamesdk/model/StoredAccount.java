/*
 * A mutable holder for one order or payment record and its login tokens, with no logic beyond
 * plain get and set. Order fields (ids, product text, pay URL, extra, pay type, count, code,
 * status, timestamp) can be both written and read. The token fields and the last-login time only
 * have setters here.
 */
package cn.uc.gamesdk.model;

public class StoredAccount {
	private String orderId;
	private String cpOrderId;
	private String productName;
	private String productDesc;
	private String payUrl;
	private String extra;
	private long timestamp;
	/**
	 * Status starts at 0 explicitly. The other numeric fields also start at 0 through Java
	 * defaults, so 0 can't be told apart from "never set".
	 */
	private int status = 0;
	private int payType;
	private int count;
	private int code;
	private String accessToken;
	private String refreshToken;
	private long tokenExpiredTimeInSecs;
	private long lastLogin;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}
	public int getCount() {
		return count;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	public int getPayType() {
		return payType;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getPayUrl() {
		return payUrl;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}
	public String getProductDesc() {
		return productDesc;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public String getCpOrderId() {
		return cpOrderId;
	}
	public String getProductName() {
		return productName;
	}
	public String getExtra() {
		return extra;
	}
	public int getStatus() {
		return status;
	}
	public long getTimestamp() {
		return timestamp;
	}
	
	/**
	 * Unlike the order fields, the token values below have no matching getters in this class.
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
	public void setTokenExpiredTimeInSecs(long tokenExpiredTimeInSecs) {
		this.tokenExpiredTimeInSecs = tokenExpiredTimeInSecs;
	}
	public void setLastLogin(long lastLogin) {
		this.lastLogin = lastLogin;
	}
}
