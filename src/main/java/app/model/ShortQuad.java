/*
 * Four short values giving an origin and a width and height.
 */
package app.model;

public final class ShortQuad {
    public short originX;
    public short originY;
    public short sizeW;
    public short sizeH;
}
