/*
 * Pairs a camp image with the index sent when that camp's sale list is requested.
 */
package com.lorveza;

import android.graphics.Bitmap;

public final class MarketImageHolder {
  public Bitmap image;
  public int index;

  final CardMarket owner;

  public MarketImageHolder(CardMarket market) {
    super();
    owner = market;
  }
}
