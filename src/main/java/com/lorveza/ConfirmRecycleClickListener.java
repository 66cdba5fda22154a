/*
 * Applies the chosen product when the choice dialog is confirmed, then clears the pending grid
 * cell, but does nothing while the selected index is negative.
 */
package com.lorveza;

import android.content.DialogInterface;

//选择对话框确认按钮监听器
final class ConfirmRecycleClickListener implements android.content.DialogInterface.OnClickListener {
    
    final CardShop shop;
    
    ConfirmRecycleClickListener(CardShop shop){
        this.shop = shop;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 有选中项时才执行
        if (shop.selectedProductIndex >= 0) {
            // selectedProductIndex is set by DialogChoiceListener and reset to 0 on cancel, so any
            // index of 0 or more reaches this call.
            shop.applyProductChoice();
            shop.pendingGroup = -1;
            shop.pendingCamp = -1;
        }
    }
}
