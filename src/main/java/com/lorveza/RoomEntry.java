/*
 * Mutable record of one room's display and settings. It keeps the GameRoom it belongs to, set once
 * in the constructor; every other field starts at Java defaults (0, false or null).
 */
package com.lorveza;

import android.graphics.Bitmap;

public final class RoomEntry {
    final GameRoom owner;
    public int id;
    public String title;
    public String description;
    public Bitmap background;
    public Bitmap modeIcon;
    public short playerCount;
    public short maxPlayers;
    public String levelText;
    public String statusText;
    public short width;
    public short height;
    public boolean isLocked;
    public int mode;
    public boolean isPublic;
    public short level;
    public int count;
    public boolean expanded;
    public short minLevel;
    public short maxLevel;
    public int sortOrder;
    public int primarySetting;
    public int secondarySetting;
    public int tertiarySetting;

    public RoomEntry(GameRoom room) {
        this.owner = room;
    }
}
