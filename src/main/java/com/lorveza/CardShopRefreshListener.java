/*
 * Dialog button handler that asks the shared CardShop instance to refresh its right panel on
 * click.
 */
package com.lorveza;

import android.content.DialogInterface;

final class CardShopRefreshListener implements DialogInterface.OnClickListener {
    CardShopRefreshListener() {
    }

    public final void onClick(DialogInterface dialog, int which) {
        CardShop.instance.refreshRightPanel();
    }
}
