package com.lorveza;

// One row of a room ranking (KaKa.deckEntries).
final class RankEntry {
    short rank;
    String name;
    short level;
    int honour;
    int headIcon;
    String unionName;
}
