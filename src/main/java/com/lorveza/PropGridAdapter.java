/*
 * Feeds a grid from activity.propItems, one cell per slot. Each cell is built from a layout
 * holding a background, the slot's icon and a text line, all sized from their bitmaps through
 * KaKa's scaling helpers.
 */
package com.lorveza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One grid cell per entry in activity.propItems.
 */
public final class PropGridAdapter extends BaseAdapter
{
	final MainActivity activity;
	LayoutInflater inflater;
	public PropGridAdapter(MainActivity activity, Context mcontext)
	{
		this.activity = activity;
		inflater = LayoutInflater.from(mcontext);
	}
	@Override
	public final int getCount() 
	{
		return activity.propItems.length;
	}

	@Override
	public final Object getItem(int position) 
	{
		// getItem returns the position itself, not the ItemSlot, so callers must index propItems
		// on their own.
		return position;
	}

	@Override
	public final long getItemId(int position) 
	{
		return position;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{	
		// A new holder and a freshly inflated view are made on every call. convertView is
		// overwritten, so no cell view is reused.
		PropViewHolder holder = new PropViewHolder(activity);
		convertView = inflater.inflate(R.layout.prop_layout_style, null);
		holder.background = (ImageView)convertView.findViewById(R.id.prop_bg);
		holder.image = (ImageView)convertView.findViewById(R.id.prop_img);
		holder.countText = (TextView)convertView.findViewById(R.id.prop_count);
		
		convertView.setTag(holder);
		
		KaKa.setAbsoluteLayout(holder.background, KaKa.scaleWidth(activity.propGridBg), KaKa.scaleHeight(activity.propGridBg), 0, 0);
		holder.background.setBackgroundDrawable(KaKa.toDrawable(activity.propGridBg));
		
		// The icon sits 3 scaled units in from the cell's top-left corner, over the background
		// placed at 0,0.
		KaKa.setAbsoluteLayout(holder.image, KaKa.scaleWidth(activity.propItems[position].icon), KaKa.scaleHeight(activity.propItems[position].icon), KaKa.scaleWidth(3.0f), KaKa.scaleHeight(3.0f));
		holder.image.setBackgroundDrawable(KaKa.toDrawable(activity.propItems[position].icon));
		
		KaKa.setAbsoluteLayout(holder.countText, AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(7.0f), KaKa.scaleHeight(63.0f));
		KaKa.setScaledTextSize(holder.countText, 15);
		// The text shows the slot's label string, not its count field.
		holder.countText.setText(activity.propItems[position].label);
		
		return convertView;
	}
}
