package com.lorveza;

// One pawn ticket (KaKa.pawnTicketInfos).
final class PawnTicketInfo {
    long ticketId;
    long amount;
    int hours;
    String label;
}
