package com.lorveza;

// The match a battle belongs to (KaKa.matchInfo).
final class MatchInfo {
    int mode;
    String title;
    String remainingTime;
    int rank;
    int totalCount;
    String name;
    int currentValue;
    int maxValue;
    String footer;
}
