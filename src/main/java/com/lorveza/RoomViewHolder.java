/*
 * Holds the views of one room row, which RoomListAdapter.getView fills through findViewById and
 * attaches with setTag, along with the owning GameRoom.
 */
package com.lorveza;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class RoomViewHolder {
    final GameRoom room;
    public ImageView background;
    public TextView  nameText;
    public TextView  infoText;
    public ImageView modeIcon;
    public Button    fightButton;
    public Button    inRoomButton;
    public TextView  levelText;
    public TextView  peopleCountText;
    public ImageView gestureIcon;

    public RoomViewHolder(GameRoom room) {
        this.room = room;
    }

}
