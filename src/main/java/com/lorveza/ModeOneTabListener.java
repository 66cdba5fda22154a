/*
 * Switches to tab 1 when tapped and does nothing if tab 1 is already current. It dismisses the
 * progress popup and restyles all four tab buttons: the publish button gets bitmaps 2 and 3, and
 * the others get 0 and 1. It then either requests a fresh publish list or shows the current one.
 */
package com.lorveza;

import android.view.View;

final class ModeOneTabListener implements View.OnClickListener {
    final Interactive interactive;

    ModeOneTabListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onClick(View v) {
        if (Interactive.currentTab != 1) {
            Interactive.currentTab = 1;
            Interactive.dismissProgressPopup();
            interactive.radioHallButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(interactive.tabRadioHallBitmaps[0], interactive.tabRadioHallBitmaps[1]));
            interactive.publishButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(interactive.tabPublishBitmaps[2], interactive.tabPublishBitmaps[3]));
            interactive.privateInfoButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(interactive.tabPrivateInfoBitmaps[0], interactive.tabPrivateInfoBitmaps[1]));
            interactive.friendButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(interactive.tabFriendBitmaps[0], interactive.tabFriendBitmaps[1]));
            // A pending publishDirty is consumed here and publishListDirty is set, which is the
            // flag handler code 10 checks to rebuild the whole publish view instead of appending a
            // page.
            if (interactive.publishDirty) {
                Interactive.clearPublishDirty(interactive);
                interactive.publishListDirty = true;
                Interactive.requestPublishList(interactive, interactive.publishListDirty);
                return;
            }
            interactive.showPublish();
        }
    }
}
