package app.model;

/**
 * Holder of int cols, rows and depth, three long timestamps, two shorts, a path and a name, and
 * enabled and visible flags. The two booleans start false.
 */
public final class TimestampRecord {
    public int cols;
    public int rows;
    public int depth;
    public long stamp;
    public short kind;
    public String path;
    public String name;
    public boolean enabled;
    public boolean visible;
    public long startTime;
    public long endTime;
    public short slot;
}
