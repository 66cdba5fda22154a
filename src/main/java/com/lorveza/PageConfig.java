package com.lorveza;

import android.graphics.Bitmap;

/**
 * Plain data holder for one entry in a GameRoom. Fields are read and written directly, and owner
 * is fixed at construction.
 */
public final class PageConfig {
    final GameRoom owner;
    public int id;
    public String title;
    public String subtitle;
    public Bitmap image;
    public Bitmap icon;
    public short playerCount;
    public short maxPlayers;
    public String label;
    public String detail;
    public short width;
    public short height;
    public boolean isLocked;
    public int mode;
    public boolean isPublic;
    public short level;
    public int count;

    public PageConfig(GameRoom room) {
        this.owner = room;
    }
}
