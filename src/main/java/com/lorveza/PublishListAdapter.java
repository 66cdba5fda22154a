/*
 * Builds rows for published entries from owner.publishItems, with owner.visiblePublishCount rows.
 * Every row shows owner.userHeadBitmap and the name from KaKa.playerData, plus the entry's time
 * and content. The view and delete buttons start hidden and are bound only for the row at
 * Interactive.publishPosition.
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

public final class PublishListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final Interactive owner;

	public PublishListAdapter(Interactive interactive, Context context) {
		owner = interactive;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// visiblePublishCount must not exceed the length of publishItems, because getView indexes
		// that array by position.
		return owner.visiblePublishCount;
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
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder and row are built on each call, so convertView is never reused.
		PublishViewHolder holder = new PublishViewHolder(owner);
		convertView = inflater.inflate(R.layout.interactive_my_publish_listview_style, null);
		holder.headImage = ((ImageView) convertView.findViewById(R.id.user_head_img));
		holder.headBgImage = ((ImageView) convertView.findViewById(R.id.user_head_bg_img));
		holder.nameText = ((TextView) convertView.findViewById(R.id.user_name));
		holder.timeText = ((TextView) convertView.findViewById(R.id.info_time));
		holder.infoText = ((TextView) convertView.findViewById(R.id.user_info));
		holder.viewButton = ((Button) convertView.findViewById(R.id.btn_view_my_publish));
		holder.deleteButton = ((Button) convertView.findViewById(R.id.btn_del_my_publish));
		convertView.setTag(holder);
		convertView.setBackgroundDrawable(KaKa.toDrawable(owner.secondListBgBitmap));
		KaKa.setAbsoluteLayout(holder.headImage, KaKa.scaleWidth(55.0F), KaKa.scaleHeight(55.0F), KaKa.scaleWidth(9.0F),
				KaKa.scaleHeight(9.0F));
		// The head image is the same owner.userHeadBitmap on every row, not a per-entry bitmap.
		holder.headImage.setBackgroundDrawable(KaKa.toDrawable(owner.userHeadBitmap));
		KaKa.setAbsoluteLayout(holder.headBgImage, KaKa.scaleWidth(59.0F), KaKa.scaleHeight(58.0F), KaKa.scaleWidth(6.25F),
				KaKa.scaleHeight(6.25F));
		holder.headBgImage.setBackgroundDrawable(KaKa.toDrawable(owner.userHeadBgBitmap));
		KaKa.setAbsoluteLayout(holder.nameText, -2, -2, KaKa.scaleWidth(80.0F), KaKa.scaleHeight(5.0F));
		KaKa.setScaledTextSize(holder.nameText, 18);
		KaKa.setAbsoluteLayout(holder.timeText, -2, -2, KaKa.scaleWidth(350.0F), KaKa.scaleHeight(10.0F));
		KaKa.setScaledTextSize(holder.timeText, 14);
		KaKa.setAbsoluteLayout(holder.infoText, KaKa.scaleWidth(400.0F), -2, KaKa.scaleWidth(77.0F), KaKa.scaleHeight(41.0F));
		KaKa.setScaledTextSize(holder.infoText, 16);
		// The buttons sit at y 44, below the text; friend rows place theirs at y 6.
		KaKa.setAbsoluteLayout(holder.viewButton, KaKa.scaleWidth(owner.viewNormalBitmap), KaKa.scaleHeight(owner.viewNormalBitmap),
				KaKa.scaleWidth(250.0F), KaKa.scaleHeight(44.0F));
		holder.viewButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(owner.viewNormalBitmap, owner.viewPressedBitmap));
		KaKa.setAbsoluteLayout(holder.deleteButton, KaKa.scaleWidth(owner.delPrivateNormalBitmap), KaKa.scaleHeight(owner.delPrivateNormalBitmap),
				KaKa.scaleWidth(377.0F), KaKa.scaleHeight(44.0F));
		holder.deleteButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(owner.delPrivateNormalBitmap, owner.delPrivatePressedBitmap));
		holder.nameText.setText(KaKa.playerData.name);
		holder.timeText.setText(owner.publishItems[position].time);
		holder.infoText.setText(owner.publishItems[position].content);
		// The value 4 is View.INVISIBLE, so hidden buttons still keep their layout space.
		holder.viewButton.setVisibility(4);
		holder.deleteButton.setVisibility(4);
		// With publishPosition at 0, only the first row gets its buttons bound; any other value
		// leaves the other rows' buttons hidden.
		if (Interactive.publishPosition == position) {
			Interactive.bindPublishButtons(owner, position, convertView);
		}
		return convertView;
	}
}
