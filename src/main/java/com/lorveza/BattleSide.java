package com.lorveza;

// One side of a battle result: its cards, gains and totals.
final class BattleSide {
    short level;
    int[] slotCards;
    int[] cardIndexes;
    int[] cardResults;
    int[] cardExpPercents;
    int[] addFlags;
    int[] addValues;
    int levelGain;
    int scoreGain;
    long expGain;
    long exp;
    long copper;
    short headId;
    short headBgId;
}
