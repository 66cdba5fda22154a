package com.lorveza;

// One card group (KaKa.bagList).
final class CardGroup {
    long id;
    long groupId;
    long sn;
    long bagSn;
    String name;
    int stars;
    int cardCount;
    boolean current;
}
