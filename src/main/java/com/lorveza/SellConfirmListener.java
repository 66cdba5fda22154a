/*
 * Submits a sale from the bargain screen according to its marketTab: tab 0 uses the static market
 * sell, tab 1 the instance sell, and tab 2 the system recycle. For tabs 0 and 1 the dialog closes
 * only when the submit returns true, so it stays open on failure. Tab 2 always closes it, and
 * other tab values do nothing.
 */
package com.lorveza;

import android.app.Dialog;
import android.view.View;

final class SellConfirmListener implements View.OnClickListener {
    
    final CardBargain bargain;
    private final Dialog dialog;

    SellConfirmListener(CardBargain bargain, Dialog dialog){
        this.bargain = bargain;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (bargain.marketTab) {
            case 0: {
                if (CardBargain.submitMarketSell(bargain)) {
                    dialog.dismiss();
                }
                break;
            }

            case 1: {
                if (bargain.submitSell()) {
                    dialog.dismiss();
                }
                break;
            }

            case 2: {
                // The success message is set before the recycle is submitted, and no result from
                // the submit is checked.
                bargain.resultMessage = "系统回收成功!";
                // 系统回收卡牌
                CardBargain.submitSystemRecycle(bargain);
                // 关闭对话框
                dialog.dismiss();
                break;
            }

            default: {
                break;
            }
        }
    }
}
