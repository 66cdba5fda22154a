/*
 * Builds one row per entry in owner.groups. Each row shows the group's label over two scaled
 * background images, and the row at CardGroupSecondary.groupIndex is marked selected. Rows are
 * inflated afresh on every call, and their views are held in a GroupListHolder.
 */
package com.lorveza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class GroupListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	final CardGroupSecondary owner;

	public GroupListAdapter(CardGroupSecondary secondary, Context context) {
		super();
		owner = secondary;
		inflater = LayoutInflater.from(context);
	}

	@Override   // android.widget.Adapter
	public final int getCount() {
		// The row count follows groups.length, so replacing or resizing that array needs
		// notifyDataSetChanged.
		return owner.groups.length;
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
		GroupListHolder holder = new GroupListHolder(owner);
		convertView = inflater.inflate(R.layout.group_listview_style, null);
		holder.nameBg = (ImageView)convertView.findViewById(R.id.group_list_name_bg);
		holder.textBg = (ImageView)convertView.findViewById(R.id.text_bg);
		holder.nameText = (TextView)convertView.findViewById(R.id.group_list_name);
		convertView.setTag(holder);
		KaKa.setAbsoluteLayout(holder.nameBg, KaKa.scaleWidth(owner.clanListBgBitmap)
				, KaKa.scaleHeight(owner.clanListBgBitmap)
				, KaKa.scaleDp(3.3f), 0);
		holder.nameBg.setBackgroundDrawable(KaKa.toDrawable(owner.clanListBgBitmap));
		// The text background is made 5 scaled pixels taller than its own bitmap.
		KaKa.setAbsoluteLayout(holder.textBg, KaKa.scaleWidth(owner.groupListBgBitmap)
				, KaKa.scaleHeight(owner.groupListBgBitmap) + KaKa.toScaledPixels(5.0f)
				, KaKa.scaleDp(20.0f), KaKa.toScaledPixels(12.0f));
		holder.textBg.setBackgroundDrawable(KaKa.toDrawable(owner.groupListBgBitmap));
		// -2 is WRAP_CONTENT, so the label takes the size of its text.
		KaKa.setAbsoluteLayout(holder.nameText, -2, -2, KaKa.scaleDp(37.0f)
				, KaKa.toScaledPixels(10.7f));
		KaKa.setScaledTextSize(holder.nameText, 18);
		holder.nameText.setText(owner.groups[position].label);

		// Selection is judged by the static groupIndex, so moving the highlight needs groupIndex
		// to change and then notifyDataSetChanged.
		if(position == CardGroupSecondary.groupIndex) {
			// 当前(选中)显示样式
			convertView.setSelected(true);
			convertView.setPressed(true);
			holder.nameBg.setVisibility(View.VISIBLE);
		}
		else {
			// 未选中样式
			convertView.setSelected(false);
			convertView.setPressed(false);
			holder.nameBg.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
