package com.lorveza;

// The result of the last battle (KaKa.clanData), shown by GameOver.
final class BattleResult {
    BattleSide player;
    BattleSide selfResult;
    BattleSide opponentResult;
    BattleSide userInfo;
    String opponentName;
    long opponentExp;
    long winnerId;
    int handSide;
    int retreatFlag;
}
