/*
 * Dismisses the sell confirmation dialog and resets the shop's pendingGroup and pendingCamp to -1,
 * the value the grid tap handler treats as no selected cell.
 */
package com.lorveza;

import android.app.Dialog;
import android.view.View;

// 确认对话框的取消按钮监听器
final class CancelSellClickListener implements View.OnClickListener {
    
    final CardShop shop;
    private final Dialog dialog;
    
    CancelSellClickListener(CardShop shop, Dialog dialog){
        this.shop = shop;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        shop.pendingGroup = -1;
        shop.pendingCamp = -1;
    }
}
