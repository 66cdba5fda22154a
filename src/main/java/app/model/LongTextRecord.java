/*
 * Holder of a long start and end, a label and a kind.
 */
package app.model;

public final class LongTextRecord {
    public long start;
    public long end;
    public String label;
    public short kind; 
}
