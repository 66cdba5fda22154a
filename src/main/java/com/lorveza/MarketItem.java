/*
 * Record for one market listing: images, text, sort order, time and sale id. Its campId is what
 * ItemDetailClickListener sends when it requests a sale list.
 */
package com.lorveza;

import android.graphics.Bitmap;

public final class MarketItem {
    public Bitmap bgImage;
    public Bitmap badgeImage;
    public Bitmap cardImage;
    public Bitmap frameImage;
    public Bitmap thumbImage;
    public String desc;
    public String code;
    public String name;
    public String type;
    public String tag;
    public int campId;
    public boolean selected;
    public short sortOrder;
    public long timestamp;
    public long saleId;
    final CardMarket owner;

    public MarketItem(CardMarket market) {
        super();
        owner = market;
    }
}
