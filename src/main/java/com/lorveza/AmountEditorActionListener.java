/*
 * Editor-action listener for the pawn amount field. It parses the typed text as a whole number,
 * stores it in pawnValue, and shows that value times the first rate as formatted coin text.
 */
package com.lorveza;

import android.view.KeyEvent;
import android.widget.TextView;

final class AmountEditorActionListener implements TextView.OnEditorActionListener {
    
    final PawnShopActivity activity;
    
    AmountEditorActionListener(PawnShopActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final boolean onEditorAction(TextView textView, int action, KeyEvent event) {
        try {
            activity.pawnValue = Long.valueOf(activity.exchangeInput.getText().toString()).longValue();
        } catch (NumberFormatException e) {
            // Empty or non-numeric text leaves pawnValue and the coin view unchanged; every path
            // returns false, so the action is not marked as consumed.
            return false;
        }
        // For example, input 3 with rates[0] at 100 shows formatAmount(300).
        long coinValue = this.activity.pawnValue * KaKa.hockHistoryInfo.rates[0];
        this.activity.exchangeCoinView.setText(PawnShopActivity.formatAmount(coinValue));
        return false;
    }
}
