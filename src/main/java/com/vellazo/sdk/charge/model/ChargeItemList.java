/*
 * Holds a raw list of ChargeItem options plus a separately set count; getItemNames copies the item
 * names into an array, in list order, for display.
 */
package com.vellazo.sdk.charge.model;

import java.util.ArrayList;

/**
 * 可以包含多项充值选择内容.
 */
public final class ChargeItemList {

  public int count; // 单项充值个数
  public ArrayList items = new ArrayList();

  public ChargeItemList() {}

  /**
   * 获取所有ITEM对象中的名字,返回一个String数组,没有ITEM时返回null.
   */
  public final String[] getItemNames() {
    String[] itemNames = null;
    if (items != null && items.size() > 0) {
      int size = items.size();
      itemNames = new String[size];
      for (int i = 0; i < size; i++) {
        // The array size comes from the list, not from count; a non-ChargeItem element throws
        // ClassCastException here.
        itemNames[i] = ((ChargeItem) items.get(i)).name;
      }
    }

    return itemNames;
  }

}
