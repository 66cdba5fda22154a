/*
 * Plain holder for a packet header's single-byte fields, plus two 4-byte buffers that the
 * constructor allocates zeroed.
 */
package com.lorveza;

public final class PacketHeader {
    public byte headerType;
    public byte headerVersion;
    public byte headerFlags;
    public byte headerRetry;
    public byte headerLength;
    public byte headerCrc;
    final KaKa game;
    public byte[] sessionKey;
    public byte[] sessionIv;

    public PacketHeader(KaKa game) {
        this.game = game;
        this.sessionKey = new byte[4];
        this.sessionIv = new byte[4];
    }
}
