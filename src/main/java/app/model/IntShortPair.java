/*
 * Holder of int x and y coordinates plus two short codes.
 */
package app.model;

public final class IntShortPair {
	public int x;
	public int y;
	public short kind;
	public short slot;
}
