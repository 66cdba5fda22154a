/*
 * List adapter for private messages. The row count comes from interactive.visiblePrivateCount, and
 * each row's content comes from interactive.privateInfoItems at the same index. getView inflates a
 * row, places every child with KaKa.setAbsoluteLayout using a scaled size and offset, and styles
 * the row from the sender name. The add-friend and delete buttons stay hidden except on the row at
 * Interactive.selectedPosition, which is passed to Interactive.bindPrivateInfoButtons.
 */
package com.lorveza;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class PrivateInfoAdapter extends BaseAdapter
{
	final Interactive interactive;
	private LayoutInflater inflater;

	@SuppressWarnings("deprecation")
	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent)
	{
		// A new holder and row are built on every call; convertView is ignored, so nothing carries
		// over between positions.
		PrivateInfoViewHolder holder = new PrivateInfoViewHolder(this.interactive);
		View v = this.inflater.inflate(R.layout.interactive_private_info_listview_style, null);
		holder.headImage    = (ImageView)v.findViewById(R.id.user_head_img);
		holder.headBackground = (ImageView)v.findViewById(R.id.user_head_bg_img);
		holder.userName  = (TextView)v.findViewById(R.id.user_name);
		holder.infoTime  = (TextView)v.findViewById(R.id.info_time);
		holder.userInfo  = (TextView)v.findViewById(R.id.user_info);
		holder.addFriendButton = (Button)v.findViewById(R.id.btn_add_friend);
		holder.deleteButton = (Button)v.findViewById(R.id.btn_del_private_info);
		v.setTag(holder);
		// 来自 "Kaka" 的消息使用单独的背景和文字颜色
		if(this.interactive.privateInfoItems[position].name.equals("Kaka")) {
			v.setBackgroundDrawable(KaKa.toDrawable(this.interactive.npcListBgBitmap));
		} else {
			v.setBackgroundDrawable(KaKa.toDrawable(this.interactive.secondListBgBitmap));
		}
		// Each call passes a size pair, then an offset pair. The 55x55 head at 9 spans 9 to 64,
		// and the 59x58 frame at 6.25 spans 6.25 to 65.25 across, so the frame surrounds the head.
		KaKa.setAbsoluteLayout(holder.headImage, KaKa.scaleWidth(55),
				KaKa.scaleHeight(55), KaKa.scaleWidth(9),
				KaKa.scaleHeight(9));
		holder.headImage.setBackgroundDrawable(KaKa.toDrawable(
				this.interactive.privateInfoItems[position].bitmap));
		KaKa.setAbsoluteLayout(holder.headBackground, KaKa.scaleWidth(59),
				KaKa.scaleHeight(58), KaKa.scaleWidth(6.25f),
				KaKa.scaleHeight(6.25f));
		holder.headBackground.setBackgroundDrawable(KaKa.toDrawable(
				this.interactive.userHeadBgBitmap));
		KaKa.setAbsoluteLayout(holder.userName, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(80),
				KaKa.scaleHeight(5));
		KaKa.setScaledTextSize(holder.userName, 18);
		// Name color follows the same Kaka test as the background: yellow for Kaka, and an opaque
		// ARGB value for everyone else.
		if(this.interactive.privateInfoItems[position].name.equals("Kaka")) {
			holder.userName.setTextColor(Color.YELLOW);
		} else {
			holder.userName.setTextColor(0xfff0f2a6);
		}
		KaKa.setAbsoluteLayout(holder.infoTime, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(350),
				KaKa.scaleHeight(10));
		KaKa.setScaledTextSize(holder.infoTime, 14);
		KaKa.setAbsoluteLayout(holder.userInfo, KaKa.scaleWidth(400),
				LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(77),
				KaKa.scaleHeight(41));
		KaKa.setScaledTextSize(holder.userInfo, 16);
		// Both buttons are sized from their normal-state bitmap and share y 44, with add-friend at
		// x 250 and delete at x 377.
		KaKa.setAbsoluteLayout(holder.addFriendButton, 
				KaKa.scaleWidth(this.interactive.addFriendNormalBitmap),
				KaKa.scaleHeight(this.interactive.addFriendNormalBitmap),
				KaKa.scaleWidth(250),
				KaKa.scaleHeight(44));
		// makeButtonDrawable receives the normal bitmap first and the pressed bitmap second.
		holder.addFriendButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(
				this.interactive.addFriendNormalBitmap, this.interactive.addFriendPressedBitmap));
		KaKa.setAbsoluteLayout(holder.deleteButton,
				KaKa.scaleWidth(this.interactive.delPrivateNormalBitmap),
				KaKa.scaleHeight(this.interactive.delPrivateNormalBitmap),
				KaKa.scaleWidth(377),
				KaKa.scaleHeight(44));
		holder.deleteButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(
				this.interactive.delPrivateNormalBitmap, this.interactive.delPrivatePressedBitmap));
		holder.userName.setText(this.interactive.privateInfoItems[position].name);
		holder.infoTime.setText(this.interactive.privateInfoItems[position].time);
		holder.userInfo.setText(this.interactive.privateInfoItems[position].info);
		// Every row starts with both buttons invisible; only the row whose position equals the
		// static selectedPosition is handed on for binding.
		holder.addFriendButton.setVisibility(View.INVISIBLE);
		holder.deleteButton.setVisibility(View.INVISIBLE);
		if(Interactive.selectedPosition == position) {
			Interactive.bindPrivateInfoButtons(this.interactive, position, v);
		}
		return v;
	}
	
	public PrivateInfoAdapter(Interactive context, Context context2) {
		super();
		this.interactive = context;
		this.inflater = LayoutInflater.from(context2);
	}
	
	@Override
	public final int getCount() {
		// privateInfoItems must hold at least this many entries, since getView indexes it by
		// position.
		return this.interactive.visiblePrivateCount;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the item object.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
}
