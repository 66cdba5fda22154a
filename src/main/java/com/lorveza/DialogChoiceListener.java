/*
 * Stores the index of the tapped option as the shop's selected product, which the confirm listener
 * checks before applying a choice.
 */
package com.lorveza;

import android.content.DialogInterface;

// 对话框选项点击监听器
final class DialogChoiceListener implements DialogInterface.OnClickListener {
    
    final CardShop shop;

    DialogChoiceListener(CardShop shop){
        this.shop = shop;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        shop.selectedProductIndex = which;
    }
}
