package com.lorveza;

import android.view.View;

/**
 * Returns to the list recorded in Interactive.returnFlag: 0 shows the radio hall and 1 the publish
 * list. Any other value makes the click do nothing.
 */
final class TabClickListener implements View.OnClickListener {
    final Interactive interactive;

    TabClickListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onClick(View v) {
        if (Interactive.returnFlag == 0) {
            interactive.showRadioHall();
        } else if (Interactive.returnFlag == 1) {
            interactive.showPublish();
        }
    }
}
