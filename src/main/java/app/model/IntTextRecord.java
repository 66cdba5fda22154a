/*
 * Holder of three ints, two shorts and four strings; strings start null until assigned.
 */
package app.model;

public final class IntTextRecord {
    public int id;
    public String note;
    public int total;
    public short minor;
    public short major;
    public String title;
    public int ordinal;
    public String author;
    public String source;
}
