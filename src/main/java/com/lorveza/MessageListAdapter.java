/*
 * Builds message rows for a list view from owner.friendMsgItems, with owner.friendMsgCount rows.
 * Each getView call inflates a fresh row and places the head image, frame, name, time and info at
 * scaled absolute positions. It then fills the text from the item at that position.
 */
package com.lorveza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class MessageListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final Interactive owner;

	public MessageListAdapter(Interactive interactive, Context context) {
		owner = interactive;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// friendMsgCount must not exceed the length of friendMsgItems, because getView indexes
		// that array by position.
		return owner.friendMsgCount;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// These rows reuse PrivateInfoViewHolder. A new holder and row are made per call, so
		// convertView is never recycled.
		PrivateInfoViewHolder holder = new PrivateInfoViewHolder(owner);
		convertView = inflater.inflate(
				R.layout.interactive_my_friend_msg_listview_style, null);
		holder.headImage = ((ImageView) convertView.findViewById(R.id.user_head_img));
		holder.headBackground = ((ImageView) convertView.findViewById(R.id.user_head_bg_img));
		holder.userName = ((TextView) convertView.findViewById(R.id.user_name));
		holder.infoTime = ((TextView) convertView.findViewById(R.id.info_time));
		holder.userInfo = ((TextView) convertView.findViewById(R.id.user_info));
		convertView.setTag(holder);
		convertView.setBackgroundDrawable(KaKa
				.toDrawable(owner.secondListBgBitmap));
		KaKa.setAbsoluteLayout(holder.headImage,
				KaKa.scaleWidth(55.0F), KaKa.scaleHeight(55.0F),
				KaKa.scaleWidth(9.0F), KaKa.scaleHeight(9.0F));
		// The head image comes from the item, while the frame bitmap, userHeadBgBitmap, is the
		// same on every row.
		holder.headImage.setBackgroundDrawable(KaKa
				.toDrawable(owner.friendMsgItems[position].headBitmap));
		KaKa.setAbsoluteLayout(holder.headBackground,
				KaKa.scaleWidth(59.0F), KaKa.scaleHeight(58.0F),
				KaKa.scaleWidth(6.25F), KaKa.scaleHeight(6.25F));
		holder.headBackground.setBackgroundDrawable(KaKa
				.toDrawable(owner.userHeadBgBitmap));
		KaKa.setAbsoluteLayout(holder.userName, -2, -2,
				KaKa.scaleWidth(80.0F), KaKa.scaleHeight(5.0F));
		KaKa.setScaledTextSize(holder.userName, 18);
		KaKa.setAbsoluteLayout(holder.infoTime, -2, -2,
				KaKa.scaleWidth(350.0F), KaKa.scaleHeight(10.0F));
		KaKa.setScaledTextSize(holder.infoTime, 14);
		// The info text is 400 scaled units wide with content height, placed at y 41 below the
		// name, so longer text wraps within that width.
		KaKa.setAbsoluteLayout(holder.userInfo,
				KaKa.scaleWidth(400.0F), -2,
				KaKa.scaleWidth(77.0F), KaKa.scaleHeight(41.0F));
		KaKa.setScaledTextSize(holder.userInfo, 16);
		holder.userName.setText(owner.friendMsgItems[position].name);
		holder.infoTime.setText(owner.friendMsgItems[position].time);
		holder.userInfo.setText(owner.friendMsgItems[position].info);
		return convertView;
	}
}
