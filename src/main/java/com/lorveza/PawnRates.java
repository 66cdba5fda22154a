package com.lorveza;

// The pawn shop's exchange rates (KaKa.hockHistoryInfo).
final class PawnRates {
    // gold to copper; the first pawn shop reply brings the server's rate
    long[] rates = { 90 };
}
