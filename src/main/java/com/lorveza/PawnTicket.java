/*
 * One pawn ticket row: display texts for amount and time, plus the id that redeeming passes on.
 */
package com.lorveza;

public final class PawnTicket {
    
    public String amountText;
    public String timeText;
    public long id;
    final PawnShopActivity activity;
    
    public PawnTicket(PawnShopActivity activity) {
        super();
        this.activity = activity;
    }
}
