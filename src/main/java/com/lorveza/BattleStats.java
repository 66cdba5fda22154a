package com.lorveza;

// The player's record shown in the hall (KaKa.battleStats).
final class BattleStats {
    int flagState;
    int totalScore;
    int battleCount;
    int winRate;
    int honor;
    int rank;
    int rankTotal;
    int cardCount;
    float cardPercent;
    int vipHours;
    int heroPostCount;
}
