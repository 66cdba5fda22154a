/*
 * Switches to tab 0 when tapped and is a no-op if tab 0 is already current. It dismisses the
 * progress popup and restyles all four tabs, giving the radio hall button bitmaps 2 and 3 and the
 * others 0 and 1. It then requests a fresh radio hall or just shows it.
 */
package com.lorveza;

import android.view.View;

final class ModeZeroTabListener implements View.OnClickListener {
    final Interactive interactive;

    ModeZeroTabListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onClick(View v) {
        if (Interactive.currentTab != 0) {
            Interactive.currentTab = 0;
            Interactive.dismissProgressPopup();
            interactive.radioHallButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(interactive.tabRadioHallBitmaps[2], interactive.tabRadioHallBitmaps[3]));
            interactive.publishButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(interactive.tabPublishBitmaps[0], interactive.tabPublishBitmaps[1]));
            interactive.privateInfoButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(interactive.tabPrivateInfoBitmaps[0], interactive.tabPrivateInfoBitmaps[1]));
            interactive.friendButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(interactive.tabFriendBitmaps[0], interactive.tabFriendBitmaps[1]));
            // radioHallDirty is cleared and broadcastDirty set before requesting, since handler
            // code 7 rebuilds the whole radio hall view only when broadcastDirty is true.
            if (interactive.radioHallDirty) {
                Interactive.clearRadioHallDirty(interactive);
                interactive.broadcastDirty = true;
                Interactive.requestRadioHall(interactive, interactive.broadcastDirty);
                return;
            }
            interactive.showRadioHall();
        }
    }
}
