package cn.uc.gamesdk.info;

import java.io.Serializable;

/**
 * 充值订单信息
 *
 */
public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderId;
	private float orderAmount;
	private int payType;
	private String payTypeName;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(float orderAmount) {
		this.orderAmount = orderAmount;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}
}
