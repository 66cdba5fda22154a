/*
 * Builds each row of the card market list. getCount asks CardMarket how many rows the current tab
 * has. getView inflates a fresh row, places every child by absolute layout using sizes scaled from
 * the market's bitmaps and fixed offsets, and fills it from one of three card arrays chosen by the
 * static CardMarket.tabState. Because that state is shared with CardMarket, the count and the
 * array read in getView must change together, or position can run past the array. Rows for tabs 0
 * and 1 are handed to CardMarket.setupBuyButton; tab 2 rows are not.
 */
package com.lorveza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class CardMarketAdapter extends BaseAdapter {
    final CardMarket market;
    private LayoutInflater inflater;

    /**
     * The inflater is taken from the given context once and reused for every row.
     */
    public CardMarketAdapter(final CardMarket market, final Context context) {
        super();
        this.market = market;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // Passes the static tabState as it stands when the list asks, so the row count follows
        // whichever tab is active at that moment.
        return CardMarket.getListCount(this.market, CardMarket.tabState);
    }

    @Override
    public final Object getItem(final int position) {
        // Returns the position itself, boxed, not a card; a caller that needs the card must index
        // the array for the current tab.
        return position;
    }

    @Override
    public final long getItemId(final int position) {
        // The row id equals its position, so ids are not stable across tab switches or data
        // changes.
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // convertView is never reused: every call inflates and lays out a new row, and the holder
        // stored with setTag is rebuilt each time rather than read back.
        final View view = this.inflater.inflate(R.layout.card_market_list_style, (ViewGroup) null);
        final CardMarketViewHolder holder = new CardMarketViewHolder(this.market);
        holder.layoutBg = (ImageView) view.findViewById(R.id.layout_bg);
        holder.roleBg = (ImageView) view.findViewById(R.id.card_market_list_role_bg);
        holder.cardDbSn = (ImageView) view.findViewById(R.id.card_market_list_card_db_sn);
        holder.clan = (ImageView) view.findViewById(R.id.card_market_list_clan);
        holder.rarity = (ImageView) view.findViewById(R.id.card_market_list_rarity);
        holder.have = (ImageView) view.findViewById(R.id.card_market_list_have);
        holder.cardName = (TextView) view.findViewById(R.id.card_market_list_card_name);
        holder.bargainPowerIcon = (ImageView) view.findViewById(R.id.card_bargain_power_icon);
        holder.cardPower = (TextView) view.findViewById(R.id.card_market_list_card_power);
        holder.bargainDamageIcon = (ImageView) view.findViewById(R.id.card_bargain_damage_icon);
        holder.cardDamage = (TextView) view.findViewById(R.id.card_market_list_card_damage);
        holder.cardLevel = (ImageView) view.findViewById(R.id.card_market_list_card_level);
        holder.goldIcon = (ImageView) view.findViewById(R.id.card_cargain_list_gold_icon);
        holder.sellValue = (TextView) view.findViewById(R.id.card_market_list_card_sell_value);
        holder.sellCount = (TextView) view.findViewById(R.id.card_market_list_card_sell_count);
        holder.lead = (ImageView) view.findViewById(R.id.card_market_list_lead);
        holder.buyButton = (Button) view.findViewById(R.id.btn_card_market_buy);
        view.setTag(holder);
        // Width and height come from scaleWidth and scaleHeight of the bitmap drawn in the view,
        // and the x and y offsets from scaleDp and toScaledPixels. Each image therefore sits at
        // its bitmap's scaled size at a fixed scaled position; the row background starts at 0,0.
        KaKa.setAbsoluteLayout(holder.layoutBg, KaKa.scaleWidth(this.market.listStyleBg), KaKa.scaleHeight(this.market.listStyleBg), 0, 0);
        holder.layoutBg.setBackgroundDrawable(KaKa.toDrawable(this.market.listStyleBg));
        // The role background sits 3.3 dp in and 1.3 down, just inside the row background.
        KaKa.setAbsoluteLayout(holder.roleBg, KaKa.scaleWidth(this.market.roleBg), KaKa.scaleHeight(this.market.roleBg), KaKa.scaleDp(3.3f), KaKa.toScaledPixels(1.3f));
        holder.roleBg.setBackgroundDrawable(KaKa.toDrawable(this.market.roleBg));
        KaKa.setAbsoluteLayout(holder.cardDbSn, KaKa.scaleDp(26.0f), KaKa.toScaledPixels(25.3f), KaKa.scaleDp(5.3f), KaKa.toScaledPixels(3.3f));
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so each text view sizes to its text and only
        // its position is fixed.
        KaKa.setAbsoluteLayout(holder.cardName, -2, -2, KaKa.scaleDp(80.0f), KaKa.toScaledPixels(0.0f));
        KaKa.setScaledTextSize(holder.cardName, 20);
        KaKa.setAbsoluteLayout(holder.bargainPowerIcon, KaKa.scaleWidth(this.market.powerBg), KaKa.scaleHeight(this.market.powerBg), KaKa.scaleDp(36.7f), KaKa.toScaledPixels(18.7f));
        holder.bargainPowerIcon.setBackgroundDrawable(KaKa.toDrawable(this.market.powerBg));
        KaKa.setAbsoluteLayout(holder.cardPower, -2, -2, KaKa.scaleDp(54.0f), KaKa.toScaledPixels(16.0f));
        KaKa.setScaledTextSize(holder.cardPower, 22);
        KaKa.setAbsoluteLayout(holder.bargainDamageIcon, KaKa.scaleWidth(this.market.damageBg), KaKa.scaleHeight(this.market.damageBg), KaKa.scaleDp(66.0f), KaKa.toScaledPixels(18.7f));
        holder.bargainDamageIcon.setBackgroundDrawable(KaKa.toDrawable(this.market.damageBg));
        KaKa.setAbsoluteLayout(holder.cardDamage, -2, -2, KaKa.scaleDp(83.5f), KaKa.toScaledPixels(16.0f));
        KaKa.setScaledTextSize(holder.cardDamage, 22);
        // The view called goldIcon shows the market's copperIcon bitmap, placed just left of the
        // sellValue text at 173 dp.
        KaKa.setAbsoluteLayout(holder.goldIcon, KaKa.scaleWidth(this.market.copperIcon), KaKa.scaleHeight(this.market.copperIcon), KaKa.scaleDp(145.0f), KaKa.toScaledPixels(10.0f));
        holder.goldIcon.setBackgroundDrawable(KaKa.toDrawable(this.market.copperIcon));
        KaKa.setAbsoluteLayout(holder.sellValue, -2, -2, KaKa.scaleDp(173.0f), KaKa.toScaledPixels(10.0f));
        KaKa.setScaledTextSize(holder.sellValue, 20);
        KaKa.setAbsoluteLayout(holder.sellCount, -2, -2, KaKa.scaleDp(220.0f), KaKa.toScaledPixels(8.0f));
        KaKa.setScaledTextSize(holder.sellCount, 20);
        KaKa.setAbsoluteLayout(holder.lead, KaKa.scaleWidth(this.market.leadBg), KaKa.scaleHeight(this.market.leadBg), KaKa.scaleDp(293.3f), KaKa.toScaledPixels(12.7f));
        holder.lead.setBackgroundDrawable(KaKa.toDrawable(this.market.leadBg));
        KaKa.setAbsoluteLayout(holder.buyButton, KaKa.scaleWidth(this.market.buyNormal), KaKa.scaleHeight(this.market.buyNormal), KaKa.scaleDp(243.3f), KaKa.toScaledPixels(4.7f));
        holder.buyButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(this.market.buyNormal, this.market.buyPressed));
        // 4 is View.INVISIBLE: the button keeps its space in the row but is hidden. Only the
        // setupBuyButton calls for tabs 0 and 1 follow, so nothing in this method shows it for tab
        // 2.
        holder.buyButton.setVisibility(4);
        // Tab 0 fills from noHaveCards, tab 1 from the static allCards, and tab 2 from the
        // market's own sellingCards. Any other tabState leaves only the shared background, icons,
        // empty text and hidden button. position must be below the length of the chosen array.
        if (CardMarket.tabState == 0) {
            KaKa.setAbsoluteLayout(holder.clan, KaKa.scaleWidth(CardMarket.allCards[position].bgImage), KaKa.scaleHeight(CardMarket.allCards[position].bgImage), KaKa.scaleDp(36.7f), KaKa.toScaledPixels(4.0f));
            KaKa.setAbsoluteLayout(holder.rarity, KaKa.scaleWidth(CardMarket.allCards[position].frameImage), KaKa.scaleHeight(CardMarket.allCards[position].frameImage), KaKa.scaleDp(50.0f), KaKa.toScaledPixels(4.0f));
            KaKa.setAbsoluteLayout(holder.have, KaKa.scaleWidth(CardMarket.allCards[position].thumbImage), KaKa.scaleHeight(CardMarket.allCards[position].thumbImage), KaKa.scaleDp(63.3f), KaKa.toScaledPixels(4.0f));
            holder.cardDbSn.setBackgroundDrawable(KaKa.toDrawable(CardMarket.noHaveCards[position].cardImage));
            holder.clan.setBackgroundDrawable(KaKa.toDrawable(CardMarket.noHaveCards[position].bgImage));
            holder.rarity.setBackgroundDrawable(KaKa.toDrawable(CardMarket.noHaveCards[position].frameImage));
            holder.have.setBackgroundDrawable(KaKa.toDrawable(CardMarket.noHaveCards[position].thumbImage));
            // Fields map by position, not by name: name goes to cardName, desc to cardPower, tag
            // to cardDamage, code to sellValue and type to sellCount, with badgeImage as the level
            // icon.
            holder.cardName.setText(CardMarket.noHaveCards[position].name);
            holder.cardPower.setText(CardMarket.noHaveCards[position].desc);
            holder.cardDamage.setText(CardMarket.noHaveCards[position].tag);
            // The level badge is sized from its own bitmap and placed 96 dp across and 22.7 down,
            // to the right of the damage value.
            KaKa.setAbsoluteLayout(holder.cardLevel, KaKa.scaleWidth(CardMarket.noHaveCards[position].badgeImage), KaKa.scaleHeight(CardMarket.noHaveCards[position].badgeImage), KaKa.scaleDp(96.0f), KaKa.toScaledPixels(22.7f));
            holder.cardLevel.setBackgroundDrawable(KaKa.toDrawable(CardMarket.noHaveCards[position].badgeImage));
            holder.sellValue.setText(CardMarket.noHaveCards[position].code);
            holder.sellCount.setText(CardMarket.noHaveCards[position].type);
            // The row is handed to setupBuyButton together with its card, only after every other
            // child has been filled.
            CardMarket.setupBuyButton(this.market, view, CardMarket.noHaveCards[position]);
        }
        else if (CardMarket.tabState == 1) {
            KaKa.setAbsoluteLayout(holder.clan, KaKa.scaleWidth(CardMarket.allCards[position].bgImage), KaKa.scaleHeight(CardMarket.allCards[position].bgImage), KaKa.scaleDp(36.7f), KaKa.toScaledPixels(4.0f));
            KaKa.setAbsoluteLayout(holder.rarity, KaKa.scaleWidth(CardMarket.allCards[position].frameImage), KaKa.scaleHeight(CardMarket.allCards[position].frameImage), KaKa.scaleDp(50.0f), KaKa.toScaledPixels(4.0f));
            KaKa.setAbsoluteLayout(holder.have, KaKa.scaleWidth(CardMarket.allCards[position].thumbImage), KaKa.scaleHeight(CardMarket.allCards[position].thumbImage), KaKa.scaleDp(63.3f), KaKa.toScaledPixels(4.0f));
            // Same layout as tab 0, but every image and text comes from allCards.
            holder.cardDbSn.setBackgroundDrawable(KaKa.toDrawable(CardMarket.allCards[position].cardImage));
            holder.clan.setBackgroundDrawable(KaKa.toDrawable(CardMarket.allCards[position].bgImage));
            holder.rarity.setBackgroundDrawable(KaKa.toDrawable(CardMarket.allCards[position].frameImage));
            holder.have.setBackgroundDrawable(KaKa.toDrawable(CardMarket.allCards[position].thumbImage));
            holder.cardName.setText(CardMarket.allCards[position].name);
            holder.cardPower.setText(CardMarket.allCards[position].desc);
            holder.cardDamage.setText(CardMarket.allCards[position].tag);
            KaKa.setAbsoluteLayout(holder.cardLevel, KaKa.scaleWidth(CardMarket.allCards[position].badgeImage), KaKa.scaleHeight(CardMarket.allCards[position].badgeImage), KaKa.scaleDp(96.0f), KaKa.toScaledPixels(22.7f));
            holder.cardLevel.setBackgroundDrawable(KaKa.toDrawable(CardMarket.allCards[position].badgeImage));
            holder.sellValue.setText(CardMarket.allCards[position].code);
            holder.sellCount.setText(CardMarket.allCards[position].type);
            CardMarket.setupBuyButton(this.market, view, CardMarket.allCards[position]);
        }
        else if (CardMarket.tabState == 2) {
            // Tab 2 reads the instance array sellingCards and, unlike the other tabs, makes no
            // setupBuyButton call.
            KaKa.setAbsoluteLayout(holder.clan, KaKa.scaleWidth(this.market.sellingCards[position].bgImage), KaKa.scaleHeight(this.market.sellingCards[position].bgImage), KaKa.scaleDp(36.7f), KaKa.toScaledPixels(4.0f));
            KaKa.setAbsoluteLayout(holder.rarity, KaKa.scaleWidth(this.market.sellingCards[position].frameImage), KaKa.scaleHeight(this.market.sellingCards[position].frameImage), KaKa.scaleDp(50.0f), KaKa.toScaledPixels(4.0f));
            KaKa.setAbsoluteLayout(holder.have, KaKa.scaleWidth(this.market.sellingCards[position].thumbImage), KaKa.scaleHeight(this.market.sellingCards[position].thumbImage), KaKa.scaleDp(63.3f), KaKa.toScaledPixels(4.0f));
            holder.cardDbSn.setBackgroundDrawable(KaKa.toDrawable(this.market.sellingCards[position].cardImage));
            holder.clan.setBackgroundDrawable(KaKa.toDrawable(this.market.sellingCards[position].bgImage));
            holder.rarity.setBackgroundDrawable(KaKa.toDrawable(this.market.sellingCards[position].frameImage));
            holder.have.setBackgroundDrawable(KaKa.toDrawable(this.market.sellingCards[position].thumbImage));
            holder.cardName.setText(this.market.sellingCards[position].name);
            holder.cardPower.setText(this.market.sellingCards[position].desc);
            holder.cardDamage.setText(this.market.sellingCards[position].tag);
            KaKa.setAbsoluteLayout(holder.cardLevel, KaKa.scaleWidth(this.market.sellingCards[position].badgeImage), KaKa.scaleHeight(this.market.sellingCards[position].badgeImage), KaKa.scaleDp(96.0f), KaKa.toScaledPixels(22.7f));
            holder.cardLevel.setBackgroundDrawable(KaKa.toDrawable(this.market.sellingCards[position].badgeImage));
            holder.sellValue.setText(this.market.sellingCards[position].code);
            holder.sellCount.setText(this.market.sellingCards[position].type);
        }
        return view;
    }
}
