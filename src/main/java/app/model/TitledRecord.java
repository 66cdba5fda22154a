/*
 * Holder of three long times, five short codes, a label and an int count; all start zero or null.
 */
package app.model;

public final class TitledRecord {
    public long start;
    public short kind;
    public long time;
    public short level;
    public short rank;
    public String label;
    public int count;
    public short slot;
    public long end;
    public short mode;
}
