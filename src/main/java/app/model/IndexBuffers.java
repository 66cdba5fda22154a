/*
 * Holder of a flag plus fresh 8-int, 8-short and 2-byte arrays.
 */
package app.model;

public final class IndexBuffers {
	public boolean flag;
	public int[] ints = new int[8];
	public short[] shorts = new short[8];
	public byte[] bytes = new byte[2];
}
