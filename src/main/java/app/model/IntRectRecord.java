/*
 * Holder of four int edges, int flags and two short layer values.
 */
package app.model;

public final class IntRectRecord {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int flags;
    public short layer;
    public short depth;
}
