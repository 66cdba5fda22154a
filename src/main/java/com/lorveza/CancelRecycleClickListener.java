/*
 * Clears the shop's pending choice when the choice dialog is cancelled, setting the selected
 * product index to 0 and both pending grid coordinates to -1.
 */
package com.lorveza;

import android.content.DialogInterface;

//选择对话框取消按钮监听器
final class CancelRecycleClickListener implements android.content.DialogInterface.OnClickListener {
    
    final CardShop shop;
    
    CancelRecycleClickListener(CardShop shop){
        this.shop = shop;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        shop.selectedProductIndex = 0;
        shop.pendingGroup = -1;
        shop.pendingCamp = -1;
    }
}
