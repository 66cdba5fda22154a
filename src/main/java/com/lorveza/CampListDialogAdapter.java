/*
 * Fills the camp selection dialog with one row for each entry in shop.campItems. Each call
 * inflates a fresh row and sizes its header, body and icon from the shop's bitmaps. It then marks
 * the row at CardShopSecondary.campIndex as selected and pressed with the highlight background,
 * and clears both states and the background on every other row. Because the row is rebuilt on each
 * call, calling notifyDataSetChanged after campIndex changes moves the highlight.
 */
package com.lorveza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class CampListDialogAdapter extends BaseAdapter {
	LayoutInflater inflater;
	
	CardShopSecondary shop;
	
	public CampListDialogAdapter(CardShopSecondary _shop, final Context context){
		shop=_shop;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final int getCount() {
		return shop.campItems.length;
	}

	@Override
	public final Object getItem(final int position) {
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		final CampListItemHolder holder = new CampListItemHolder(shop);
		convertView = inflater.inflate(R.layout.camp_listview_style, null);
		holder.header = (LinearLayout)convertView.findViewById(R.id.layout);
		holder.icon = (ImageView)convertView.findViewById(R.id.camplistdialog_camp_id);
		holder.body = (LinearLayout)convertView.findViewById(R.id.dilaog_layout);
		convertView.setTag(holder);
		// The header is as wide as the highlight bitmap and as tall as the camp background plus 20
		// scaled units. The body sits inside it with a left margin and a small top margin.
		KaKa.setLinearLayout(holder.header,KaKa.scaleWidth(shop.clanListBgBitmap),KaKa.scaleHeight(shop.campBgBitmap)+KaKa.toScaledPixels(20.0f),0,0,0,0);
		KaKa.setLinearLayout(holder.body,KaKa.scaleWidth(shop.campBgBitmap),KaKa.scaleHeight(shop.campBgBitmap),KaKa.scaleDp(22.7f),KaKa.toScaledPixels(1.3f),0,0);
		holder.body.setBackgroundDrawable(KaKa.toDrawable(shop.campBgBitmap));
		// The icon is sized to its own camp bitmap, so icons of different sizes keep their
		// proportions.
		KaKa.setLinearLayout(holder.icon,KaKa.scaleWidth(shop.campItems[position].bitmap),KaKa.scaleHeight(shop.campItems[position].bitmap),0,0,0,0);
		holder.icon.setBackgroundDrawable(KaKa.toDrawable(shop.campItems[position].bitmap));
		if (position==CardShopSecondary.campIndex){
			convertView.setSelected(true);
			convertView.setPressed(true);
			holder.header.setBackgroundDrawable(KaKa.toDrawable(shop.clanListBgBitmap));
		}else{
			convertView.setSelected(false);
			convertView.setPressed(false);
			// Resource 0 removes the header background, so a row that was highlighted before shows
			// none.
			holder.header.setBackgroundResource(0);
		}
		return convertView;
	}

}
