package com.lorveza;

// The lottery after a battle (KaKa.awardInfo), decided by the server.
final class AwardInfo {
    short[] awardTypes;
    int[] awardCounts;
    int[] awardIndexes;
    boolean doubleEnabled;
}
