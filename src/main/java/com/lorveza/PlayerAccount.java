package com.lorveza;

// The player's coin balance (KaKa.playerAccount).
final class PlayerAccount {
    long balance;
}
