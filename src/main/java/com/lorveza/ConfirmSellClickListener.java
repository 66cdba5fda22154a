/*
 * Confirms a goods item from the sell dialog: the shop processes the entry captured at
 * construction, and the dialog is closed afterwards.
 */
package com.lorveza;

import android.app.Dialog;
import android.view.View;

// 确认对话框的确认按钮监听器
final class ConfirmSellClickListener implements View.OnClickListener {
    
    final CardShop shop;
    private final ProductEntry listData;
    private final Dialog dialog;
    
    ConfirmSellClickListener(CardShop shop, ProductEntry listData, Dialog dialog){
        this.shop = shop;
        this.listData = listData;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int tab = CardShop.mallTab;
        // The dialog is dismissed only after confirmGoodsItem returns, so an exception thrown
        // there leaves it open.
        shop.confirmGoodsItem(listData);
        dialog.dismiss();
    }
}
