/*
 * Builds friend rows for a list view from owner.friendItems, showing owner.visibleFriendCount
 * rows. Each getView call inflates a new row and places its views at absolute positions scaled
 * through KaKa. It then fills them from the item at that position. The view and delete buttons
 * start hidden and are handed to Interactive.bindFriendButtons only for the row at
 * Interactive.friendMsgPosition.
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

public final class FriendListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final Interactive owner;

	public FriendListAdapter(Interactive interactive, Context context) {
		owner = interactive;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// This count must not exceed the length of friendItems, because getView indexes that array
		// by position.
		return owner.visibleFriendCount;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself rather than a data object, so callers get back the row
		// index.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder and row are made on every call and the incoming convertView is ignored, so
		// no row carries state over from another position.
		FriendViewHolder holder = new FriendViewHolder(owner);
		convertView = inflater.inflate(R.layout.interactive_my_friend_listview_style, null);
		holder.headImage = ((ImageView) convertView.findViewById(R.id.user_head_img));
		holder.headBgImage = ((ImageView) convertView.findViewById(R.id.user_head_bg_img));
		holder.onlineImage = ((ImageView) convertView.findViewById(R.id.online_img));
		holder.nameText = ((TextView) convertView.findViewById(R.id.user_name));
		holder.unionText = ((TextView) convertView.findViewById(R.id.union_name));
		holder.addFriendImage = ((ImageView) convertView.findViewById(R.id.each_other_add_friend_img));
		holder.viewButton = ((Button) convertView.findViewById(R.id.btn_view_my_friend));
		holder.deleteButton = ((Button) convertView.findViewById(R.id.btn_del_my_friend));
		convertView.setTag(holder);
		convertView.setBackgroundDrawable(KaKa.toDrawable(owner.friendListBgBitmap));
		// The head image is 55 by 55 scaled units at offset 9,9; its frame, 59 by 58 at 6.25,6.25,
		// surrounds it.
		KaKa.setAbsoluteLayout(holder.headImage, KaKa.scaleWidth(55.0F), KaKa.scaleHeight(55.0F), KaKa.scaleWidth(9.0F),
				KaKa.scaleHeight(9.0F));
		holder.headImage.setBackgroundDrawable(KaKa.toDrawable(owner.friendItems[position].headBitmap));
		KaKa.setAbsoluteLayout(holder.headBgImage, KaKa.scaleWidth(59.0F), KaKa.scaleHeight(58.0F),
				KaKa.scaleWidth(6.25F), KaKa.scaleHeight(6.25F));
		holder.headBgImage.setBackgroundDrawable(KaKa.toDrawable(owner.userHeadBgBitmap));
		// The online image takes its size and bitmap from the item's headBgBitmap. It is then set
		// to 4 (View.INVISIBLE), so it keeps its space without showing.
		KaKa.setAbsoluteLayout(holder.onlineImage, KaKa.scaleWidth(owner.friendItems[position].headBgBitmap),
				KaKa.scaleHeight(owner.friendItems[position].headBgBitmap), KaKa.scaleWidth(73.0F), KaKa.scaleHeight(16.0F));
		holder.onlineImage.setBackgroundDrawable(KaKa.toDrawable(owner.friendItems[position].headBgBitmap));
		holder.onlineImage.setVisibility(4);
		// The -2 width and height match the platform's WRAP_CONTENT value, so the name and union
		// text size to their content.
		KaKa.setAbsoluteLayout(holder.nameText, -2, -2, KaKa.scaleWidth(93.0F), KaKa.scaleHeight(4.0F));
		KaKa.setScaledTextSize(holder.nameText, 18);
		KaKa.setAbsoluteLayout(holder.unionText, -2, -2, KaKa.scaleWidth(93.0F), KaKa.scaleHeight(35.0F));
		KaKa.setScaledTextSize(holder.unionText, 14);
		KaKa.setAbsoluteLayout(holder.addFriendImage, KaKa.scaleWidth(owner.friendItems[position].badgeBitmap),
				KaKa.scaleHeight(owner.friendItems[position].badgeBitmap), KaKa.scaleWidth(440.0F), KaKa.scaleHeight(14.0F));
		holder.addFriendImage.setBackgroundDrawable(KaKa.toDrawable(owner.friendItems[position].badgeBitmap));
		KaKa.setAbsoluteLayout(holder.viewButton, KaKa.scaleWidth(owner.viewNormalBitmap), KaKa.scaleHeight(owner.viewNormalBitmap),
				KaKa.scaleWidth(250.0F), KaKa.scaleHeight(6.0F));
		holder.viewButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(owner.viewNormalBitmap, owner.viewPressedBitmap));
		KaKa.setAbsoluteLayout(holder.deleteButton, KaKa.scaleWidth(owner.delPrivateNormalBitmap), KaKa.scaleHeight(owner.delPrivateNormalBitmap),
				KaKa.scaleWidth(377.0F), KaKa.scaleHeight(6.0F));
		holder.deleteButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(owner.delPrivateNormalBitmap, owner.delPrivatePressedBitmap));
		holder.nameText.setText(owner.friendItems[position].name);
		holder.unionText.setText(owner.friendItems[position].info);
		// Both buttons start invisible on every row; only the selected row gets them bound,
		// through the inflated row passed below.
		holder.viewButton.setVisibility(4);
		holder.deleteButton.setVisibility(4);
		// With friendMsgPosition at 3, only the fourth row is bound; a value outside 0 to count-1
		// binds none.
		if (Interactive.friendMsgPosition == position) {
			Interactive.bindFriendButtons(owner, position, convertView);
		}
		return convertView;
	}
}
