package com.lorveza;

// One player as the server sends it: the signed-in player (KaKa.playerData) or a battle opponent.
public final class PlayerData {
    long playerId;
    public String account;
    String name;
    short level;
    long exp;
    long gold;
    long copper;
    int honour;
    int rank;
    String unionName;
    short headIndex;
    int headBgId;
}
