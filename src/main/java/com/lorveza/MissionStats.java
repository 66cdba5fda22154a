package com.lorveza;

// Task totals shown after a battle (KaKa.userMissStates).
final class MissionStats {
    int score;
    int completed;
    int inProgress;
    int total;
}
