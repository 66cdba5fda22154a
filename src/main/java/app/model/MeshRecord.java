/*
 * Holder of a mesh's per-instance arrays and scalar attributes. Each instance allocates its own
 * byte tags and four short arrays of four elements, so changing one record's arrays never affects
 * another. The width, height, time span and short codes start at zero.
 */
package app.model;

public final class MeshRecord {
    public short slot;
    public byte[] tags = new byte[4];
    public short[] weights = new short[4]; 
    public short[] offsets = new short[4]; 
    public short[] indices = new short[4]; 
    public short[] steps = new short[4]; 
    public byte flagA, flagB;
    public short kind;
    public short level;
    public int width;
    public int height;
    public long startTime;
    public long endTime;
    public short rank;
}
