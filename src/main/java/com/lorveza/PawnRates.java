package com.lorveza;

// The pawn shop's exchange rates (KaKa.hockHistoryInfo).
final class PawnRates {
    long[] rates;
}
