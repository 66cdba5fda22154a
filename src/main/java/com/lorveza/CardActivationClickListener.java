/*
 * Checks the card number and password fields of the shop's activation form. When both are filled,
 * it shows a connecting dialog, starts activation on the shop, and schedules a RefreshTimerTask to
 * fire after 100 ms on the shop's timer.
 */
package com.lorveza;

import android.view.View;
import android.widget.Toast;

final class CardActivationClickListener implements View.OnClickListener
{
    final CardShop shop;
    CardActivationClickListener(final CardShop shop) {
        super();
        this.shop = shop;
    }
    
    @Override
    public final void onClick(final View view) {
        // A byte length of zero means the field text is empty. The password is checked only after
        // the number passes, so at most one toast shows per click, using duration 0,
        // Toast.LENGTH_SHORT.
        if (this.shop.cardNumberInput.getText().toString().getBytes().length == 0) {
            Toast.makeText(KaKa.appContext, "卡号不能为空", 0).show();
        }
        else if (this.shop.cardPasswordInput.getText().toString().getBytes().length == 0) {
            Toast.makeText(KaKa.appContext, "密码不能为空", 0).show();
        }
        else {
            KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "开卡中，请稍候......");
            CardShop.beginActivation(this.shop);
            this.shop.timer.schedule(new RefreshTimerTask(this.shop), 100L);
        }
    }
}
