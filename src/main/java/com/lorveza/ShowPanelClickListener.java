package com.lorveza;

import android.view.View;

/**
 * Sets publishListDirty and requests the publish list, so handler code 10 rebuilds the whole
 * publish view rather than adding a page.
 */
final class ShowPanelClickListener implements View.OnClickListener {
    final Interactive interactive;

    ShowPanelClickListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onClick(View arg0) {
        interactive.publishListDirty = true;
        Interactive.requestPublishList(interactive, interactive.publishListDirty);
    }
}
