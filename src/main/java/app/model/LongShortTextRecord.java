/*
 * Holder of a time, two short codes and a label string.
 */
package app.model;

public final class LongShortTextRecord {
	public long time;
	public short kind;
	public short index;
	public String label;
}
