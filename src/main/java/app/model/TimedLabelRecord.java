/*
 * Holder of a time, two short codes, a label and a title.
 */
package app.model;

public final class TimedLabelRecord {
	public long time;
	public short kind;
	public short index;
	public String label;
	public String title;
}
