/*
 * Holder of seven int values and seven short kinds, zero-filled per instance.
 */
package app.model;

public final class ArrayRecord {
    public int[] values = new int[7];
    public short[] kinds = new short[7];
}
