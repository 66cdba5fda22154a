/*
 * Holder of three long values (time, end, start) and a kind.
 */
package app.model;

public final class TripleLongRecord {
	public long time;
	public long end;
	public long start;
	public short kind;
}
