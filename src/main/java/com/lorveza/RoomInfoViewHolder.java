/*
 * Caches one leaderboard row's layout and five TextViews, filled in by RoomInfoAdapter.getView.
 */
package com.lorveza;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 房间详情信息中，排行榜的 view holder。
 */
final class RoomInfoViewHolder {
    final RoomInfo roomInfo;

    public LinearLayout layout;
    public TextView rankingView;
    public TextView nameView;
    public TextView levelView;
    public TextView honourView;
    public TextView guildNameView;

    private RoomInfoViewHolder(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    RoomInfoViewHolder(RoomInfo roomInfo, byte b) {
        this(roomInfo);
    }
}
