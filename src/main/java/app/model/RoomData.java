package app.model;

/**
 * A game room as the room list reply gives it (KaKa.itemEntries).
 */
public final class RoomData {
    public int id;
    public int sn;
    public String title;
    public String name;
    public String description;
    public String honourName;
    public short minLevel;
    public short maxLevel;
    public int mode;
    public int sortOrder;
    public int primarySetting;
    public int secondarySetting;
    public int tertiarySetting;
    public boolean usable;
}
