/*
 * Holds the seventeen child views of one card market row. CardMarketAdapter.getView fills them and
 * stores the holder on the row with setTag.
 */
package com.lorveza;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class CardMarketViewHolder
{
    public ImageView layoutBg;
    public ImageView roleBg;
    public ImageView cardDbSn;
    public ImageView clan;
    public ImageView rarity;
    public ImageView have;
    public TextView cardName;
    public ImageView bargainPowerIcon;
    public TextView cardPower;
    public ImageView bargainDamageIcon;
    public TextView cardDamage;
    public ImageView cardLevel;
    public ImageView goldIcon;
    public TextView sellValue;
    public TextView sellCount;
    public ImageView lead;
    public Button buyButton;
    
    /**
     * Set once in the constructor; the view fields are assigned afterwards by the adapter.
     */
    final CardMarket market;
    
    public CardMarketViewHolder(final CardMarket market) {
        this.market = market;
    }
}
