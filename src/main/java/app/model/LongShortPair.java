/*
 * Minimal holder of one long time and one short kind.
 */
package app.model;

public final class LongShortPair {
	public long time;
	public short kind;
}
