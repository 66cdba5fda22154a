/*
 * Feeds a RoomInfo's rankItems to a list view. Each row is inflated from room_info_list_style,
 * sized to the shared list background bitmap, and filled with one row's five strings. The adapter
 * reads rankItems on every call and keeps no copy.
 */
package com.lorveza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 房间详情信息中，排行榜适配器。
 */
public final class RoomInfoAdapter extends BaseAdapter {
    final RoomInfo roomInfo;

    private LayoutInflater inflater;

    public RoomInfoAdapter(RoomInfo roomInfo, Context context) {
        this.roomInfo = roomInfo;
        this.inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        // Throws NullPointerException if rankItems is null; an empty array yields an empty list.
        return roomInfo.rankItems.length;
    }

    public final Object getItem(int i) {
        // Returns the position itself, boxed, not the RoomInfoRow.
        return i;
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row and ignores convertView, so the holder stored as the tag
        // is written but not read back here; the byte argument only selects the package-private
        // constructor.
        RoomInfoViewHolder holder = new RoomInfoViewHolder(roomInfo, (byte) 0);
        convertView = this.inflater.inflate(R.layout.room_info_list_style, null);
        holder.layout = (LinearLayout)convertView.findViewById(R.id.layout);
        holder.rankingView = (TextView)convertView.findViewById(R.id.room_info_list_player_ranking);
        holder.nameView = (TextView)convertView.findViewById(R.id.room_info_list_player_name);
        holder.levelView = (TextView)convertView.findViewById(R.id.room_info_list_player_level);
        holder.honourView = (TextView)convertView.findViewById(R.id.room_info_list_player_honour);
        holder.guildNameView = (TextView)convertView.findViewById(R.id.room_info_list_player_guildname);
        convertView.setTag(holder);

        // The row layout takes the scaled size of listBgBitmap with zero margins, and the same
        // bitmap becomes its background.
        KaKa.setLinearLayout(holder.layout, KaKa.scaleWidth(roomInfo.listBgBitmap),
                KaKa.scaleHeight(roomInfo.listBgBitmap), 0, 0, 0, 0);
        holder.layout.setBackgroundDrawable(KaKa.toDrawable(roomInfo.listBgBitmap));
        KaKa.setLinearLayout(holder.rankingView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(8.0f), 0, 0, 0);
        KaKa.setScaledTextSize(holder.rankingView, 14);
        KaKa.setScaledTextSize(holder.nameView, 14);
        KaKa.setScaledTextSize(holder.levelView, 14);
        KaKa.setScaledTextSize(holder.honourView, 14);
        KaKa.setScaledTextSize(holder.guildNameView, 14);

        // position must be below rankItems.length; the five fields are shown as given.
        holder.rankingView.setText(roomInfo.rankItems[position].ranking);
        holder.nameView.setText(roomInfo.rankItems[position].name);
        holder.levelView.setText(roomInfo.rankItems[position].level);
        holder.honourView.setText(roomInfo.rankItems[position].honour);
        holder.guildNameView.setText(roomInfo.rankItems[position].guildName);

        return convertView;
    }
}
