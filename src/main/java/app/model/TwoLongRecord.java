package app.model;

/**
 * Holder of start and end times, title and label strings, and two shorts.
 */
public final class TwoLongRecord {
    public long startTime;
    public String title;
    public String label;
    public long endTime;
    public short kind;
    public short index;
}
