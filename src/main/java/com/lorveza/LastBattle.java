package com.lorveza;

// The last opponent, for sharing (KaKa.lastBattle).
final class LastBattle {
    String opponentName;
    PlayerData opponent;
}
