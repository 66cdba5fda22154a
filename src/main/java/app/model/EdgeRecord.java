/*
 * Holder pairing two EncodedCard references with a time and three short codes.
 */
package app.model;

public final class EdgeRecord {
    public EncodedCard first;
    public EncodedCard second;
    public long time;
    public short kind;
    public short level;
    public short slot;
}
