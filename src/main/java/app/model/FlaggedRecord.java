/*
 * Holder of an enabled flag, three strings, a count, a time span and two shorts.
 */
package app.model;

public final class FlaggedRecord {
    public boolean enabled;
    public String label;
    public String path;
    public short kind;
    public String title;
    public int count;
    public long start;
    public long end;
    public short slot;
}
