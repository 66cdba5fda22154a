/*
 * Dialog button handler that opens the CardShop activity with mLayoutStates set to 4, applies the
 * zoom transition and finishes the current KaKa activity.
 */
package com.lorveza;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class OpenCardShopListener implements DialogInterface.OnClickListener {
    OpenCardShopListener() {
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(KaKa.appContext, CardShop.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mLayoutStates", 4);
        intent.putExtras(bundle);
        KaKa.activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity for the animation to apply to this
        // launch.
        KaKa.activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        KaKa.activity.finish();
    }
}
