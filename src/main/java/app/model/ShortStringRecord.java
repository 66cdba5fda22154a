/*
 * Short minimum and maximum corners plus a name string.
 */
package app.model;

public final class ShortStringRecord {
    public short minX;
    public short minY;
    public short maxX;
    public short maxY;
    public String name;
}
