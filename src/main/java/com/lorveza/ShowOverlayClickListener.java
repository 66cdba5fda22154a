package com.lorveza;

import android.view.View;

/**
 * Marks the private info list dirty and requests it, so handler code 4 rebuilds the whole private
 * info view rather than appending a page.
 */
final class ShowOverlayClickListener implements View.OnClickListener {
    final Interactive interactive;

    ShowOverlayClickListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onClick(View arg0) {
        interactive.privateDirty = true;
        Interactive.requestPrivateInfoList(interactive, interactive.privateDirty);
    }
}
