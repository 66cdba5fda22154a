package com.vellazo.sdk.payment;

import java.io.Serializable;

/**
 * Holds one purchase: item, amount, pay method, account, order ID, remark, channel and a status
 * message. Every field is mutable and may be null.
 */
public final class PaymentInfo2 implements Serializable {
    private String itemId;
    private String itemName;
    private String payMethod;
    private String account;
    private int amount;
    private String orderId;
    private String remark;
    private String channel;
    private String statusMessage;

    public String getStatusMessage() {
        return this.statusMessage;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * The pay method always starts as "overage". Order ID, account and channel stay null until
     * set.
     */
    public PaymentInfo2(String itemId, String itemName, int amount) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.amount = amount;
        this.payMethod = "overage";
        this.remark = null;
        this.statusMessage = null;
    }

    /**
     * Gives null item ID and name, amount 0 and pay method "overage".
     */
    public PaymentInfo2() {
        this(null, null, 0);
    }

    /**
     * 获得支付方式
     */
    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * 获得购买的账号
     */
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 获得购买项目的名称
     */
    public String getItemName() {
        return itemName;
    }

    /**
     * 获得购买项目的ID
     */
    public String getItemId() {
        return itemId;
    }

    /**
     * 获得此次交易的金额
     */
    public int getAmount() {
        return amount;
    }

    /**
     * <p>获得此次交易订单的ID<p/>
     */
    public String getOrderId() {
        return orderId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 获得支付备注
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 设置支付备注
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 获得支付类型
     */
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

}
