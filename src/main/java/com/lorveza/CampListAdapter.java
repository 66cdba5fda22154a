/*
 * Supplies one row per entry in owner.campImages to the camp list. Each row is sized from the
 * market's scaled bitmaps, and the row at CardMarket.selectedCamp is highlighted. The row count
 * follows campImages.length, so a changed array needs notifyDataSetChanged.
 */
package com.lorveza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class CampListAdapter extends BaseAdapter {
  LayoutInflater inflater;
  final CardMarket owner;

  public CampListAdapter(CardMarket market, Context context) {
    super();
    owner = market;
    inflater = LayoutInflater.from(context);
  }

  @Override   // android.widget.Adapter
  public final int getCount() {
    return owner.campImages.length;
  }

  @Override   // android.widget.Adapter
  public final Object getItem(int position) {
    // The item and the id are both the row position, so the position is the only key into
    // campImages.
    return ((Object)position);
  }

  @Override   // android.widget.Adapter
  public final long getItemId(int position) {
    return ((long)position);
  }

  @Override   // android.widget.Adapter
  public final View getView(int position, View convertView, ViewGroup parent) {
    CampListHolder holder = new CampListHolder(owner);
    // A new row is inflated on every call and convertView is not reused, so the holder set as its
    // tag is never read back here.
    convertView = inflater.inflate(R.layout.camp_listview_style, null);

    holder.root = (LinearLayout)convertView.findViewById(R.id.layout);
    holder.campIcon = (ImageView)convertView.findViewById(R.id.camplistdialog_camp_id);
    holder.dialogLayout = (LinearLayout)convertView.findViewById(R.id.dilaog_layout);
    convertView.setTag(holder);

    // CamplistDialog节点背景
    KaKa.setLinearLayout(holder.root, KaKa.scaleWidth(owner.campBg),
        KaKa.scaleHeight(owner.dialogBg) + KaKa.toScaledPixels(20.0f), 0, 0, 0, 0);

    // 每个选项属性设置
    KaKa.setLinearLayout(holder.dialogLayout, KaKa.scaleWidth(owner.dialogBg)
        , KaKa.scaleHeight(owner.dialogBg), KaKa.scaleDp(22.7f), KaKa.toScaledPixels(1.3f)
        , 0, 0);
    // The panel takes both its size and its background from dialogBg. The outer row above is made
    // 20 scaled pixels taller than this panel.
    holder.dialogLayout.setBackgroundDrawable(KaKa.toDrawable(owner.dialogBg));

    // The icon takes the scaled size of its own camp image, so camp images of different sizes each
    // keep their own dimensions.
    KaKa.setLinearLayout(holder.campIcon, KaKa.scaleWidth(owner.campImages[position].image)
        , KaKa.scaleHeight(owner.campImages[position].image), 0, 0, 0, 0);
    holder.campIcon.setBackgroundDrawable(KaKa.toDrawable(owner.campImages[position].image));

    // 按钮选中事件
    if(position == CardMarket.selectedCamp) {
      // Only the row whose position equals the static selectedCamp gets campBg behind it. Every
      // other row has its background removed, because resource 0 clears it. Moving the highlight
      // therefore needs selectedCamp to change and then notifyDataSetChanged.
      convertView.setSelected(true);
      convertView.setPressed(true);
      holder.root.setBackgroundDrawable(KaKa.toDrawable(owner.campBg));
    }
    else {
      convertView.setSelected(false);
      convertView.setPressed(false);
      holder.root.setBackgroundResource(0);
    }

    return convertView;
  }
}
