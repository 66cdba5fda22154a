/*
 * Key listener for a dialog that swallows the back key, so the back key cannot close that dialog,
 * and leaves every other key to normal handling.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final PlatformFacade manager;

    BackKeyListener(PlatformFacade manager) {
        this.manager = manager;
    }

    @Override
    public boolean onKey(DialogInterface paramDialogInterface, int paramInt,
                         KeyEvent paramKeyEvent) {
        // Returning true marks the event as consumed.
        switch (paramInt) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return false;
        }
    }
}
