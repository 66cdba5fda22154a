/*
 * Holder of a start and end time, int origin and size, a path and title, and three short codes;
 * unset fields read as zero or null.
 */
package app.model;

public final class LongIntRectRecord {
    public long startTime;
    public int originX;
    public int width;
    public long endTime;
    public String path;
    public short kind;
    public String title;
    public short slot;
    public int height;
    public int originY;
    public short level;
}
