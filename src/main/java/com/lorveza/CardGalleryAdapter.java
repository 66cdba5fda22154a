/*
 * Splits the owner's cards into pages of eight slots, with one adapter item per page. Each page is
 * filled with views from CardGroupSecondary.createCardView, and slots without a card are hidden. A
 * touch on a filled slot goes to GalleryTouchListener, which records the page and slot in the
 * owner.
 */
package com.lorveza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public final class CardGalleryAdapter extends BaseAdapter {
  LayoutInflater inflater;
  final CardGroupSecondary owner;

  public CardGalleryAdapter(CardGroupSecondary secondary, Context context) {
    super();
    owner = secondary;
    inflater = LayoutInflater.from(context);
  }

  @Override   // android.widget.Adapter
  public final int getCount() {
    // call static method
    return CardGroupSecondary.getPageCount(owner.cards.length);
  }

  @Override   // android.widget.Adapter
  public final Object getItem(int position) {
    return position;
  }

  @Override   // android.widget.Adapter
  public final long getItemId(int position) {
    return ((long)position);
  }

  @Override   // android.widget.Adapter
  public final View getView(int position, View convertView, ViewGroup parent) {
    GalleryHolder holder = new GalleryHolder(owner);
    convertView = this.inflater.inflate(R.layout.camp_card_gallery_layout, null);
    int index;
    for(index = 0; index < 8; ++index) {
      // Slots are found by resource name, camp_card_show_0 through camp_card_show_7, so the layout
      // must define all eight ids.
      holder.layouts[index] = (LinearLayout)convertView.findViewById(owner.activityContext.getResources()
          .getIdentifier(String.format("camp_card_show_%d", Integer.valueOf(index)),
          "id", owner.activityContext.getPackageName()));
    }

    convertView.setTag(holder);
    for(index = 0; index < 8; ++index) {
      // Every slot is first made visible with the gallery background, because only the slots after
      // the last card are hidden afterwards.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(KaKa.scaleWidth(owner.galleryBgBitmap)
        , KaKa.scaleHeight(owner.galleryBgBitmap));
      params.setMargins(KaKa.scaleDp(4.7f), KaKa.toScaledPixels(1.3f)
          , KaKa.scaleDp(4.7f), KaKa.toScaledPixels(1.3f));
      params.weight = 1f;
      // 设置属性
      holder.layouts[index].setLayoutParams(params);
      holder.layouts[index].setVisibility(View.VISIBLE);
      holder.layouts[index].setBackgroundDrawable(KaKa.toDrawable(owner.galleryBgBitmap));
    }

    index = position * 8;// 由页码判别 本页展示卡牌个数
    int order = 0;

    // The end index is the smaller of cardCount and the next page's start. For example, cardCount
    // 19 on page 2 fills indices 16 to 18 into slots 0 to 2.
    for(int end = (owner.cardCount < (position + 1) * 8 ? owner.cardCount : (position + 1) * 8);
        index < end; ++index, ++order) {
      LinearLayout cardView = CardGroupSecondary.createCardView(owner, index, owner.cards);
      holder.layouts[order].removeAllViews();
      holder.layouts[order].addView(cardView);
      // 添加卡牌点击事件
      holder.layouts[order].setOnTouchListener(new GalleryTouchListener(this, holder, position));
    }

    // Empty slots become INVISIBLE rather than GONE, so they keep their space and a short last
    // page lines up with full pages.
    for(index = order; index < 8; ++index) {
      holder.layouts[index].setVisibility(View.INVISIBLE);
    }

    return convertView;
  }
}
