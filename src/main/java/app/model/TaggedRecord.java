/*
 * Holder of three long times, six short codes, a path and a title; unset fields read as zero or
 * null.
 */
package app.model;

public final class TaggedRecord {
    public long start;
    public short kind;
    public short slot;
    public long time;
    public short level;
    public short rank;
    public short mode;
    public short flags;
    public long end;
    public String path;
    public String title;
}
