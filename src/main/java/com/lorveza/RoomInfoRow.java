/*
 * Holds one leaderboard row's display strings, which RoomInfoAdapter.getView copies unchanged into
 * its five TextViews.
 */
package com.lorveza;

/**
 * 房间详情信息中，排行榜中的行数据。
 */
public final class RoomInfoRow {
    public String ranking;
    public String name;
    public String level;
    public String honour;
    public String guildName;

    final RoomInfo roomInfo;

    public RoomInfoRow(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }
}
