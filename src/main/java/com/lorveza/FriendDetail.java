package com.lorveza;

// The friend shown in the detail panel (KaKa.friendDetail).
final class FriendDetail {
    long userId;
    String name;
    short iconId;
    String unionName;
    int honor;
    int fightScore;
    float winRate;
}
