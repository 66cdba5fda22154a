/*
 * Link between two MeshRecord references, carrying three long values, three short codes and a
 * label.
 */
package app.model;

public final class LinkRecord {
    public MeshRecord start;
    public MeshRecord end;
    public long time;
    public long stamp;
    public long length;
    public short kind;
    public short level;
    public String label;
    public short slot;
}
