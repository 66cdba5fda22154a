/*
 * Holder of a start and end time, a label and five short codes.
 */
package app.model;

public final class NamedRecord {
    public long start;
    public String label;
    public long end;
    public short level;
    public short slot;
    public short kind;
    public short rank;
    public short mode;
}
