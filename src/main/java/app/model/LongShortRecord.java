/*
 * Holder of a long time followed by five short codes.
 */
package app.model;

public final class LongShortRecord {
    public long time;
    public short kind;
    public short index;
    public short count;
    public short level;
    public short mode;
}
