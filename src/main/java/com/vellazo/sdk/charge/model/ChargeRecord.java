/*
 * Public data holder for one recharge order's id, status, payment URL and note.
 */
package com.vellazo.sdk.charge.model;

/**
 * 充值记录类,记录了充值的一些必要信息.
 */
public final class ChargeRecord {

  public String orderId; // 支付流水ID
  public int status; // 支付状态
  public String payUrl;
  public String remark; // 备注

}
