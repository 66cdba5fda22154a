/*
 * List adapter for the radio hall. The row count comes from interactive.radioHallCount, and each
 * row's content comes from interactive.radioHallItems at the same index. getView inflates a row,
 * positions the head image, its frame and three text views with KaKa.setAbsoluteLayout at scaled
 * sizes and offsets, and fills in the texts. Unlike the private-message list, it has no buttons
 * and no per-sender styling.
 */
package com.lorveza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class RadioHallAdapter extends BaseAdapter
{
	final Interactive interactive;
	private LayoutInflater inflater;

	@SuppressWarnings("deprecation")
	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent)
	{
		// Each call builds a new holder and inflates a new row; convertView is not reused.
		RadioHallViewHolder holder = new RadioHallViewHolder(this.interactive);
		View v = this.inflater.inflate(R.layout.interactive_radio_hall_listview_style, null);
		holder.headImage    = (ImageView)v.findViewById(R.id.user_head_img);
		holder.headBackground = (ImageView)v.findViewById(R.id.user_head_bg_img);
		holder.userName  = (TextView)v.findViewById(R.id.user_name);
		holder.infoTime  = (TextView)v.findViewById(R.id.info_time);
		holder.userInfo  = (TextView)v.findViewById(R.id.user_info);
		v.setTag(holder);
		// Every row shares radioListBgBitmap, whatever the sender.
		v.setBackgroundDrawable(KaKa.toDrawable(this.interactive.radioListBgBitmap));
		// The 72x72 head at 9 spans 9 to 81, and the 76x76 frame at 6.25 spans 6.25 to 82.25, so
		// the frame encloses the head on every side.
		KaKa.setAbsoluteLayout(holder.headImage, KaKa.scaleWidth(72),
				KaKa.scaleHeight(72), KaKa.scaleWidth(9),
				KaKa.scaleHeight(9));
		holder.headImage.setBackgroundDrawable(KaKa.toDrawable(
				this.interactive.radioHallItems[position].bitmap));
		KaKa.setAbsoluteLayout(holder.headBackground, KaKa.scaleWidth(76),
				KaKa.scaleHeight(76), KaKa.scaleWidth(6.25f),
				KaKa.scaleHeight(6.25f));
		holder.headBackground.setBackgroundDrawable(KaKa.toDrawable(
				this.interactive.userHeadBgBitmap));
		// Text columns: the name is at x 100, the time at x 365, and the info at x 90, y 41 with a
		// fixed scaled width of 407.
		KaKa.setAbsoluteLayout(holder.userName, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(100),
				KaKa.scaleHeight(5));
		KaKa.setScaledTextSize(holder.userName, 18);
		KaKa.setAbsoluteLayout(holder.infoTime, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(365),
				KaKa.scaleHeight(10));
		KaKa.setScaledTextSize(holder.infoTime, 14);
		KaKa.setAbsoluteLayout(holder.userInfo, KaKa.scaleWidth(407),
				LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(90),
				KaKa.scaleHeight(41));
		KaKa.setScaledTextSize(holder.userInfo, 16);
		holder.userName.setText(this.interactive.radioHallItems[position].name);
		holder.infoTime.setText(this.interactive.radioHallItems[position].time);
		holder.userInfo.setText(this.interactive.radioHallItems[position].info);
		return v;
	}
	
	public RadioHallAdapter(Interactive context, Context context2) {
		super();
		this.interactive = context;
		this.inflater = LayoutInflater.from(context2);
	}
	
	@Override
	public final int getCount() {
		// radioHallItems must contain at least radioHallCount entries, as getView indexes it by
		// position.
		return this.interactive.radioHallCount;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
}
