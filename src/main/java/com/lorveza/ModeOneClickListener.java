/*
 * Sets returnFlag to 1 before opening the broadcast editor, so a later post (handler code 8) or
 * TabClickListener returns to the publish list.
 */
package com.lorveza;

import android.view.View;

final class ModeOneClickListener implements View.OnClickListener {
    final Interactive interactive;

    ModeOneClickListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onClick(View arg0) {
        Interactive.returnFlag = 1;
        Interactive.showEditBroadcast(interactive);
    }
}
