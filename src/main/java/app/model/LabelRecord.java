/*
 * Holder of an enabled flag, a time, two shorts, a path and a title.
 */
package app.model;

public final class LabelRecord {
	public boolean enabled;
	public long time;
	public short kind;
	public short index;
	public String path;
	public String title;
}
