/*
 * Supplies room rows to a list view. getCount and getView read the same GameRoom static array,
 * picked by roomType and usedMode. getView inflates room_style_layout, places and sizes its
 * children through KaKa helpers, then hands the chosen entry to GameRoom.bindRoomView. Button and
 * icon images come from the GameRoom instance given to the constructor.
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

/**
 * Adapter for the room list. Rows come from GameRoom's static arrays, chosen by roomType and
 * usedMode, so the adapter keeps no data of its own.
 */
public final class RoomListAdapter extends BaseAdapter {

    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    final GameRoom room;

    public RoomListAdapter(GameRoom room, Context context) {
        this.room = room;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // roomType 0 to 4 picks the room category. usedMode 0 picks the full array and any
        // other value picks the "usable" array. Any other roomType gives an empty list. getView
        // must use the same pairing, or a position could index past the array it reads.
        return switch (GameRoom.roomType) {
            case 0 ->
                    GameRoom.usedMode == 0 ? GameRoom.allRooms.length : GameRoom.usableRooms.length;
            case 1 ->
                    GameRoom.usedMode == 0 ? GameRoom.normalModeRooms.length : GameRoom.usableNormalRooms.length;
            case 2 ->
                    GameRoom.usedMode == 0 ? GameRoom.heroModeRooms.length : GameRoom.usableHeroRooms.length;
            case 3 ->
                    GameRoom.usedMode == 0 ? GameRoom.competitiveRooms.length : GameRoom.usableCompetitiveRooms.length;
            case 4 ->
                    GameRoom.usedMode == 0 ? GameRoom.groupRooms.length : GameRoom.usableGroupRooms.length;
            default -> 0;
        };
    }

    @Override
    public final Object getItem(int position) {
        // The position itself, autoboxed to an Integer, serves as the item; callers get no room
        // entry from it.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so an id follows the slot, not the room, when the arrays change.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder and row are built on every call; the convertView passed in is replaced,
        // never reused, so the holder stored with setTag is not read back here.
        RoomViewHolder holder = new RoomViewHolder(room);
        // Inflating with a null parent leaves the layout root's own parameters unapplied; child
        // placement comes from the setAbsoluteLayout calls below.
        convertView = this.inflater.inflate(R.layout.room_style_layout, null);
        holder.background = (ImageView) convertView.findViewById(R.id.room_listview_bg);
        holder.nameText = (TextView) convertView.findViewById(R.id.room_name);
        holder.infoText = (TextView) convertView.findViewById(R.id.room_simple_info);
        holder.modeIcon = (ImageView) convertView.findViewById(R.id.room_mode_icon);
        holder.fightButton = (Button) convertView.findViewById(R.id.btn_fight);
        holder.inRoomButton = (Button) convertView.findViewById(R.id.btn_in_room);
        holder.levelText = (TextView) convertView.findViewById(R.id.room_level);
        holder.peopleCountText = (TextView) convertView.findViewById(R.id.room_people_count);
        holder.gestureIcon = (ImageView) convertView.findViewById(R.id.room_list_gesture_icon);
        convertView.setTag(holder);

        // Each child gets width, height and an x, y offset from the KaKa scaling helpers, with
        // text sizes set separately; name and level pass the same vertical argument, 1.3, so they
        // share a row.
        KaKa.setAbsoluteLayout(holder.nameText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(6.6F), KaKa.toScaledPixels(1.3F));
        KaKa.setScaledTextSize(holder.nameText, 17);
        KaKa.setAbsoluteLayout(holder.infoText, KaKa.scaleDp(100.0F), ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(6.6F), KaKa.toScaledPixels(15.3F));
        KaKa.setScaledTextSize(holder.infoText, 14);
        KaKa.setAbsoluteLayout(holder.levelText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(155.0F), KaKa.toScaledPixels(1.3F));
        KaKa.setScaledTextSize(holder.levelText, 17);
        KaKa.setAbsoluteLayout(holder.peopleCountText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(193.3F), KaKa.toScaledPixels(20.0F));
        KaKa.setScaledTextSize(holder.peopleCountText, 17);
        // Each button is sized from the first image of its array, and
        // makeButtonDrawableWithDisabled receives images 0, 1 and 2, so each array needs at least
        // three entries.
        KaKa.setAbsoluteLayout(holder.fightButton, KaKa.scaleWidth(this.room.fightBtnImages[0]), KaKa.scaleHeight(this.room.fightBtnImages[0]), KaKa.scaleDp(113.3F), KaKa.toScaledPixels(16.7F));
        holder.fightButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawableWithDisabled(this.room.fightBtnImages[0], this.room.fightBtnImages[1], this.room.fightBtnImages[2]));
        KaKa.setAbsoluteLayout(holder.inRoomButton, KaKa.scaleWidth(this.room.inRoomBtnImages[0]), KaKa.scaleHeight(this.room.inRoomBtnImages[0]), KaKa.scaleDp(166.7F), KaKa.toScaledPixels(16.7F));
        holder.inRoomButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawableWithDisabled(this.room.inRoomBtnImages[0], this.room.inRoomBtnImages[1], this.room.inRoomBtnImages[2]));
        // The gesture icon takes its size from its bitmap and the same horizontal offset, 193.3,
        // as the people count, stacking below it.
        KaKa.setAbsoluteLayout(holder.gestureIcon, KaKa.scaleWidth(this.room.gestureIcon), KaKa.scaleHeight(this.room.gestureIcon), KaKa.scaleDp(193.3F), KaKa.toScaledPixels(40.0F));
        holder.gestureIcon.setBackgroundDrawable(KaKa.toDrawable(this.room.gestureIcon));

        // Same roomType/usedMode mapping as getCount. position stays below that array's length
        // only while the arrays match what getCount last reported.
        switch (GameRoom.roomType) {
            case 0:
                if (GameRoom.usedMode == 0) GameRoom.bindRoomView(this.room, holder, GameRoom.allRooms[position], convertView);
                else GameRoom.bindRoomView(this.room, holder, GameRoom.usableRooms[position], convertView);
                break;
            case 1:
                if (GameRoom.usedMode == 0) GameRoom.bindRoomView(this.room, holder, GameRoom.normalModeRooms[position], convertView);
                else GameRoom.bindRoomView(this.room, holder, GameRoom.usableNormalRooms[position], convertView);
                break;
            case 2:
                if (GameRoom.usedMode == 0) GameRoom.bindRoomView(this.room, holder, GameRoom.heroModeRooms[position], convertView);
                else GameRoom.bindRoomView(this.room, holder, GameRoom.usableHeroRooms[position], convertView);
                break;
            case 3:
                if (GameRoom.usedMode == 0) GameRoom.bindRoomView(this.room, holder, GameRoom.competitiveRooms[position], convertView);
                else GameRoom.bindRoomView(this.room, holder, GameRoom.usableCompetitiveRooms[position], convertView);
                break;
            case 4:
                if (GameRoom.usedMode == 0) GameRoom.bindRoomView(this.room, holder, GameRoom.groupRooms[position], convertView);
                else GameRoom.bindRoomView(this.room, holder, GameRoom.usableGroupRooms[position], convertView);
                break;
            // An unknown roomType binds nothing, leaving a row that is laid out with images but
            // holds no room data.
            default:
                break;
        }
        return convertView;
    }
}
