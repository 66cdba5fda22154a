/*
 * Holder of a time span, label, int position and size, and a kind.
 */
package app.model;

public final class SizedRecord {
    public long start;
    public long end;
    public String label;
    public int x;
    public short kind;
    public int width;
    public int height;
    public int y;
}
