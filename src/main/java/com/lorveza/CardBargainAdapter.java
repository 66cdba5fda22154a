/*
 * Builds the rows of a card list whose entries carry power, damage, level, progress and buy or
 * sell data, all held in static fields of CardBargain. getCount and getView both branch on
 * CardBargain.bagTabActive, using cardBargainItems when it is true and sellEntries otherwise. Each
 * getView call inflates a row and collects its child views into a CardBargainViews holder stored
 * as the row's tag. It then sizes and places each child through KaKa from bitmap sizes and fixed
 * offsets, and fills it from the chosen entry. Finally it passes the row to a CardBargain bind
 * method for its buttons.
 */
package com.lorveza;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapts one of two static arrays, chosen by CardBargain.bagTabActive. getCount and getView both
 * read the flag, so it must not change between them; otherwise a position counted from one array
 * indexes the other.
 */
public final class CardBargainAdapter extends BaseAdapter {
    /**
     * The owning screen. It is handed to each row's holder and to the CardBargain bind call at the
     * end of getView.
     */
    final CardBargain cardBargain;
    private LayoutInflater inflater;

    public CardBargainAdapter(CardBargain bargain, Context context) {
        super();
        this.cardBargain = bargain;
        // The inflater is built once from the given context and reused for every row.
        this.inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        // An empty array yields a count of zero, so the list shows no rows.
        return CardBargain.bagTabActive ? CardBargain.cardBargainItems.length : CardBargain.sellEntries.length;
    }

    public final Object getItem(int position) {
        // Returns the boxed position, not a card; callers must index cardBargainItems or sellEntries
        // themselves.
        return Integer.valueOf(position);
    }

    public final long getItemId(int position) {
        // The id is just the position, so an id names a different entry whenever the arrays are
        // replaced or reordered.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not read, so no child keeps
        // layout, text or visibility from an earlier position.
        View view = this.inflater.inflate(R.layout.card_bargain_list_style, null);
        CardBargainViews holder = new CardBargainViews(this.cardBargain);
        holder.cardImage = ((ImageView) view.findViewById(R.id.layout_bg));
        holder.frameImage = ((ImageView) view.findViewById(R.id.card_bargain_list_role));
        holder.cornerImage = ((ImageView) view.findViewById(R.id.card_bargain_list_card_db_sn));
        holder.iconImage = ((ImageView) view.findViewById(R.id.card_bargain_power_icon));
        holder.nameText = ((TextView) view.findViewById(R.id.card_bargain_list_card_power));
        holder.stampImage = ((ImageView) view.findViewById(R.id.card_bargain_damage_icon));
        holder.priceText = ((TextView) view.findViewById(R.id.card_bargain_list_card_damage));
        holder.badgeImage = ((ImageView) view.findViewById(R.id.card_bargain_list_card_level));
        holder.coverImage = ((ImageView) view.findViewById(R.id.progress_bg));
        holder.starImage = ((ImageView) view.findViewById(R.id.progress));
        holder.lineImage = ((ImageView) view.findViewById(R.id.card_bargain_list_purse));
        holder.countText = ((TextView) view.findViewById(R.id.card_bargain_list_card_buy_value));
        holder.buyButton = ((Button) view.findViewById(R.id.btn_join_card_group));
        holder.sellButton = ((Button) view.findViewById(R.id.btn_quit_card_group));
        holder.useButton = ((Button) view.findViewById(R.id.btn_sell));
        holder.tagImage = ((ImageView) view.findViewById(R.id.card_bargain_list_gold_icon));
        holder.titleText = ((TextView) view.findViewById(R.id.card_bargain_list_card_sell_value));
        holder.descText = ((TextView) view.findViewById(R.id.card_bargain_list_card_sell_username));
        holder.actionButton = ((Button) view.findViewById(R.id.btn_buy));
        holder.markImage = ((ImageView) view.findViewById(R.id.card_bargain_list_lead));
        // The holder is kept as the row's tag so that code holding only the row can reach the same
        // child views.
        view.setTag(holder);
        // The row background is the selection image when the entry is marked (selected for bag
        // items, highlighted for sell entries) and the plain list image otherwise. Each image is
        // sized from its own bitmap.
        if (CardBargain.bagTabActive) {
            if (CardBargain.cardBargainItems[position].selected) {
                KaKa.setAbsoluteLayout(holder.cardImage, KaKa.scaleWidth(CardBargain.listSelectionBg), KaKa.scaleHeight(CardBargain.listSelectionBg), 0, 0);
                holder.cardImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.listSelectionBg));
            } else {
                KaKa.setAbsoluteLayout(holder.cardImage, KaKa.scaleWidth(CardBargain.listBg), KaKa.scaleHeight(CardBargain.listBg), 0, 0);
                holder.cardImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.listBg));
            }
        } else if (CardBargain.sellEntries[position].highlighted) {
            KaKa.setAbsoluteLayout(holder.cardImage, KaKa.scaleWidth(CardBargain.listSelectionBg), KaKa.scaleHeight(CardBargain.listSelectionBg), 0, 0);
            holder.cardImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.listSelectionBg));
        } else {
            KaKa.setAbsoluteLayout(holder.cardImage, KaKa.scaleWidth(CardBargain.listBg), KaKa.scaleHeight(CardBargain.listBg), 0, 0);
            holder.cardImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.listBg));
        }
        // The frame is sized from listRoleBg here, even when its background later becomes the
        // preset or deck variant, so those images are drawn at listRoleBg's dimensions.
        KaKa.setAbsoluteLayout(holder.frameImage, KaKa.scaleWidth(CardBargain.listRoleBg), KaKa.scaleHeight(CardBargain.listRoleBg), KaKa.scaleDp(5.0F), KaKa.toScaledPixels(2.0F));
        KaKa.setAbsoluteLayout(holder.cornerImage, KaKa.scaleDp(26.0F), KaKa.toScaledPixels(25.5F), KaKa.scaleDp(7.0F), KaKa.toScaledPixels(4.5F));
        KaKa.setAbsoluteLayout(holder.iconImage, KaKa.scaleWidth(CardBargain.powerIcon), KaKa.scaleHeight(CardBargain.powerIcon), KaKa.scaleDp(40.0F), KaKa.toScaledPixels(6.0F));
        holder.iconImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.powerIcon));
        // A width and height of -2 equal ViewGroup.LayoutParams.WRAP_CONTENT, so the text views
        // take the size of their text.
        KaKa.setAbsoluteLayout(holder.nameText, -2, -2, KaKa.scaleDp(58.0F), KaKa.toScaledPixels(4.0F));
        KaKa.setScaledTextSize(holder.nameText, 22);
        KaKa.setAbsoluteLayout(holder.stampImage, KaKa.scaleWidth(CardBargain.damageIcon), KaKa.scaleHeight(CardBargain.damageIcon), KaKa.scaleDp(72.0F), KaKa.toScaledPixels(6.0F));
        holder.stampImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.damageIcon));
        KaKa.setAbsoluteLayout(holder.priceText, -2, -2, KaKa.scaleDp(90.0F), KaKa.toScaledPixels(4.0F));
        KaKa.setScaledTextSize(holder.priceText, 22);
        // The badge is sized from the level image of the active entry. Its drawable is set later,
        // with the rest of the entry data.
        if (CardBargain.bagTabActive) {
            KaKa.setAbsoluteLayout(holder.badgeImage, KaKa.scaleWidth(CardBargain.cardBargainItems[position].levelImage), KaKa.scaleHeight(CardBargain.cardBargainItems[position].levelImage), KaKa.scaleDp(105.0F), KaKa.toScaledPixels(10.0F));
        } else {
            KaKa.setAbsoluteLayout(holder.badgeImage, KaKa.scaleWidth(CardBargain.sellEntries[position].levelIcon), KaKa.scaleHeight(CardBargain.sellEntries[position].levelIcon), KaKa.scaleDp(105.0F), KaKa.toScaledPixels(10.0F));
        }
        KaKa.setAbsoluteLayout(holder.coverImage, KaKa.scaleWidth(CardBargain.progressBg), KaKa.scaleHeight(CardBargain.progressBg), KaKa.scaleDp(40.0F), KaKa.toScaledPixels(24.0F));
        holder.coverImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.progressBg));
        // The big gold icon and count text share the area from about 150 to 180 dp with the middle
        // gold icon, title and seller name. The branches below show one set and hide the other.
        KaKa.setAbsoluteLayout(holder.lineImage, KaKa.scaleWidth(CardBargain.goldBig), KaKa.scaleHeight(CardBargain.goldBig), KaKa.scaleDp(150.0F), KaKa.toScaledPixels(10.0F));
        holder.lineImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.goldBig));
        KaKa.setAbsoluteLayout(holder.countText, -2, -2, KaKa.scaleDp(180.0F), KaKa.toScaledPixels(10.0F));
        KaKa.setScaledTextSize(holder.countText, 18);
        // The buy and sell buttons overlap at 145 dp, and the use and action buttons overlap at
        // 195 dp. Only one of each pair is meant to be seen at a time.
        KaKa.setAbsoluteLayout(holder.buyButton, KaKa.scaleWidth(CardBargain.joinGroupNormal), KaKa.scaleHeight(CardBargain.joinGroupNormal), KaKa.scaleDp(145.0F), KaKa.toScaledPixels(10.0F));
        holder.buyButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.joinGroupNormal, CardBargain.joinGroupPressed));
        KaKa.setAbsoluteLayout(holder.sellButton, KaKa.scaleWidth(CardBargain.quitGroupNormal), KaKa.scaleHeight(CardBargain.quitGroupNormal), KaKa.scaleDp(145.0F), KaKa.toScaledPixels(10.0F));
        holder.sellButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.quitGroupNormal, CardBargain.quitGroupPressed));
        KaKa.setAbsoluteLayout(holder.useButton, KaKa.scaleWidth(CardBargain.sellNormal), KaKa.scaleHeight(CardBargain.sellNormal), KaKa.scaleDp(195.0F), KaKa.toScaledPixels(10.0F));
        // Only this button gets a disabled-state image in addition to its normal and pressed
        // images.
        holder.useButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawableWithDisabled(CardBargain.sellNormal, CardBargain.sellPressed, CardBargain.sellDisabled));
        KaKa.setAbsoluteLayout(holder.tagImage, KaKa.scaleWidth(CardBargain.goldMiddle), KaKa.scaleHeight(CardBargain.goldMiddle), KaKa.scaleDp(150.0F), KaKa.toScaledPixels(6.0F));
        holder.tagImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.goldMiddle));
        KaKa.setAbsoluteLayout(holder.titleText, -2, -2, KaKa.scaleDp(170.0F), KaKa.toScaledPixels(4.0F));
        KaKa.setScaledTextSize(holder.titleText, 19);
        KaKa.setAbsoluteLayout(holder.descText, -2, -2, KaKa.scaleDp(150.0F), KaKa.toScaledPixels(18.0F));
        KaKa.setScaledTextSize(holder.descText, 16);
        KaKa.setAbsoluteLayout(holder.actionButton, KaKa.scaleWidth(CardBargain.buyNormal), KaKa.scaleHeight(CardBargain.buyNormal), KaKa.scaleDp(195.0F), KaKa.toScaledPixels(10.0F));
        holder.actionButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(CardBargain.buyNormal, CardBargain.buyPressed));
        KaKa.setAbsoluteLayout(holder.markImage, KaKa.scaleWidth(CardBargain.listLead), KaKa.scaleHeight(CardBargain.listLead), KaKa.scaleDp(230.0F), KaKa.toScaledPixels(10.0F));
        holder.markImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.listLead));
        // All four buttons start hidden and nothing later in this method shows them, so their
        // visibility rests on the bind call at the end.
        holder.buyButton.setVisibility(View.INVISIBLE);
        holder.sellButton.setVisibility(View.INVISIBLE);
        holder.useButton.setVisibility(View.INVISIBLE);
        holder.actionButton.setVisibility(View.INVISIBLE);
        Bitmap progressBitmap;
        if (CardBargain.bagTabActive) {
            // With bagSn 0, a campState of 1 picks the preset frame. With any other bagSn, a
            // groupState of 1 picks the deck frame. Every other case keeps the plain frame.
            if (CardBargain.bagSn == 0) {
                if (CardBargain.cardBargainItems[position].campState == 1) {
                    holder.frameImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.listRolePresetBg));
                } else {
                    holder.frameImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.listRoleBg));
                }
            } else if (CardBargain.cardBargainItems[position].groupState == 1) {
                holder.frameImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.listRoleDeckBg));
            } else {
                holder.frameImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.listRoleBg));
            }
            holder.cornerImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.cardBargainItems[position].roleImage));
            holder.nameText.setText(CardBargain.cardBargainItems[position].power);
            holder.priceText.setText(CardBargain.cardBargainItems[position].damage);
            holder.badgeImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.cardBargainItems[position].levelImage));
            // The bar is cropped from the left edge of the shared progress bitmap. For example, a
            // 200 px bitmap with expRatio 0.5 gives a 100 px slice, while expRatio 0.004 gives
            // 0.8, which truncates to 0.
            int progressWidth = (int) (CardBargain.progress.getWidth() * CardBargain.cardBargainItems[position].expRatio);
            // For a zero or negative width the slice is skipped and starImage gets no layout or
            // background. A ratio above 1 would ask createBitmap for more width than the source
            // has, which it rejects, so the ratio has to stay within 0 to 1.
            if (progressWidth > 0) {
                progressBitmap = Bitmap.createBitmap(CardBargain.progress, 0, 0, progressWidth, CardBargain.progress.getHeight());
                KaKa.setAbsoluteLayout(holder.starImage, KaKa.scaleWidth(progressBitmap), KaKa.scaleHeight(progressBitmap), KaKa.scaleDp(40.0F), KaKa.toScaledPixels(24.0F));
                holder.starImage.setBackgroundDrawable(KaKa.toDrawable(progressBitmap));
            }
            holder.lineImage.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.VISIBLE);
            // Bag rows show the rank beside the big gold icon, while the sell-only views are
            // hidden.
            holder.countText.setText(CardBargain.cardBargainItems[position].rank);
            holder.tagImage.setVisibility(View.INVISIBLE);
            holder.titleText.setVisibility(View.INVISIBLE);
            holder.descText.setVisibility(View.INVISIBLE);
            // Buttons are wired only after every view is filled, and the bag item itself is passed
            // along with the row and its position.
            CardBargain.bindBagItemButtons(this.cardBargain, view, position, CardBargain.cardBargainItems[position]);
        } else {
            // Market rows always use the plain frame and never the preset or deck variant.
            holder.frameImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.listRoleBg));
            holder.cornerImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.sellEntries[position].dbSnIcon));
            holder.nameText.setText(CardBargain.sellEntries[position].power);
            holder.priceText.setText(CardBargain.sellEntries[position].damage);
            holder.badgeImage.setBackgroundDrawable(KaKa.toDrawable(CardBargain.sellEntries[position].levelIcon));
            // a small positive ratio can still round down to a zero width, which createBitmap rejects
            int sellProgressWidth = (int) (CardBargain.progress.getWidth() * CardBargain.sellEntries[position].progressRatio);
            if (sellProgressWidth > 0) {
                // This is the same left crop as in the bag branch, driven by progressRatio in
                // place of expRatio.
                progressBitmap = Bitmap.createBitmap(CardBargain.progress, 0, 0, sellProgressWidth, CardBargain.progress.getHeight());
                KaKa.setAbsoluteLayout(holder.starImage, KaKa.scaleWidth(progressBitmap), KaKa.scaleHeight(progressBitmap), KaKa.scaleDp(40.0F), KaKa.toScaledPixels(24.0F));
                holder.starImage.setBackgroundDrawable(KaKa.toDrawable(progressBitmap));
            }
            holder.lineImage.setVisibility(View.INVISIBLE);
            holder.countText.setVisibility(View.INVISIBLE);
            holder.tagImage.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.VISIBLE);
            // Market rows show the sell value and seller name beside the middle gold icon, and
            // hide the rank.
            holder.titleText.setText(CardBargain.sellEntries[position].sellValue);
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(CardBargain.sellEntries[position].sellUsername);
            // Market rows go to bindMarketItemButton instead of the bag button binder.
            CardBargain.bindMarketItemButton(this.cardBargain, view, position, CardBargain.sellEntries[position]);
        }
        return view;
    }
}
