/*
 * Plain data record for one card: four bitmaps, numeric stats such as level, cost and power, and
 * descriptive strings. It has no behaviour of its own beyond holding a reference to its
 * CardGroupSecondary.
 */
package com.lorveza;

import android.graphics.Bitmap;

// 卡牌信息类
public final class CardInfo {
  public Bitmap cardImage;
  public Bitmap cardFrameImage;
  public Bitmap cardBgImage;
  public Bitmap cardThumbImage;

  public long cardId;
  public int level;
  public float cardRate;
  public int cardStock;
  public short cardCost;
  public short cardPower;

  public String cardName;
  public String cardDesc;
  public String cardCode;
  public String cardType;
  public String cardTag;

  public short cardSortOrder;
  public short cardQuality;

  final CardGroupSecondary owner;

  public CardInfo(CardGroupSecondary secondary) {
    super();
    owner = secondary;
  }
}
