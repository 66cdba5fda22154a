/*
 * Builds one payment order record from a JSON object, reading the amount, note date, pay way,
 * status and order id, and using 0 or an empty string for absent keys.
 */
package cn.uc.gamesdk.model;

import org.json.JSONObject;

public class PayOrder {

	private double amount;

	private String payNoteDate;

	private String payWay;

	private String orderStatus;

	private String orderId;

	public PayOrder(JSONObject json) {
		// Any exception is swallowed, so fields after the failing one keep Java defaults (0 or
		// null) rather than empty strings; for example, an "amount" of "abc" leaves all four
		// strings null.
		try {
			if (json.has("amount")) {
				amount = json.getDouble("amount");
			} else {
				amount = 0;
			}
			if (json.has("payNoteDt")) {
				payNoteDate = json.getString("payNoteDt");
			} else {
				payNoteDate = "";
			}
			if (json.has("payWay")) {
				payWay = json.getString("payWay");
			} else {
				payWay = "";
			}
			if (json.has("orderStatus")) {
				orderStatus = json.getString("orderStatus");
			} else {
				orderStatus = "";
			}
			if (json.has("orderId")) {
				orderId = json.getString("orderId");
			} else {
				orderId = "";
			}
		} catch (Exception e) {
		}
	}

	/**
	 * @return the orderId
	 */
	public String getOrderId() {
		return orderId;
	}

	public String getPayWay() {
		return payWay;
	}

	public double getAmount() {
		return amount;
	}

	public String getPayNoteDate() {
		return payNoteDate;
	}

	public String getOrderStatus() {
		return orderStatus;
	}
}
