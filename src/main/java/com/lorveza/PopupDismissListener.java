/*
 * Closes KaKa.buyPopup, then shows the forced upgrade dialog. buyPopup must be non-null when
 * clicked, because it is dereferenced without a check.
 */
package com.lorveza;

import android.view.View;

final class PopupDismissListener implements View.OnClickListener {
    final KaKa game;

    PopupDismissListener(KaKa game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        KaKa.buyPopup.dismiss();
        game.showForceUpgradeDialog();
    }
}
