/*
 * Field holder of two longs, one int, two shorts and four byte flags.
 */
package app.model;

public final class ByteFlagRecord {
    public long start;
    public int size;
    public short count;
    public long end;
    public short slot;
    public byte flagA, flagB, flagC, flagD;
}
