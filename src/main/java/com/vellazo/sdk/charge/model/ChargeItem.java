/*
 * Plain data holder for one recharge option, with public fields and no behavior or checks.
 */
package com.vellazo.sdk.charge.model;

/**
 * 用于描述充值的信息.
 * 
 * 与ChargeItemList配合使用.
 */
public final class ChargeItem {

  public String id;
  public String name;
  public String description;

  public int price;

  public int quantity;

}
