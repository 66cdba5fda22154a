package com.lorveza;

// One card on the market list or one card the player sells (KaKa.cardMarketListInfos, sellingCardInfos).
final class MarketCardInfo {
    long saleId;
    int campId;
    int roleIndex;
    int race;
    int rarity;
    short haveFlag;
    String name;
    int power;
    int damage;
    int code;
    int saleCount;
    int level;
    String status;
}
