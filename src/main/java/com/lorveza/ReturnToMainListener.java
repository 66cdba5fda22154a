/*
 * Returns to MainActivity from the current screen with a zoom transition, then finishes the
 * current activity.
 */
package com.lorveza;

import android.content.Intent;
import android.view.View;

final class ReturnToMainListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // homeButton is disabled while the other buttons are enabled, and counter is reset to 0
        // before leaving.
        KaKa.homeButton.setEnabled(false);
        KaKa.roomButton.setEnabled(true);
        KaKa.cardShopButton.setEnabled(true);
        KaKa.taskButton.setEnabled(true);
        KaKa.marketButton.setEnabled(true);

        KaKa.counter = 0;

        Intent intent = new Intent();
        intent.setClass(KaKa.appContext, MainActivity.class);
        KaKa.activity.startActivity(intent);
        // overridePendingTransition follows startActivity because Android applies it to the
        // transition just requested.
        KaKa.activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        KaKa.activity.finish();
    }
}
