/*
 * Click handler bound to one list index at construction. Each click passes that index to
 * Interactive.deletePublish for its Interactive.
 */
package com.lorveza;

import android.view.View;

final class IndexedActionClickListener implements View.OnClickListener {
    final Interactive interactive;
    private final int index;

    IndexedActionClickListener(Interactive interactive, int idx) {
        this.interactive = interactive;
        this.index = idx;
    }

    public final void onClick(View v) {
        Interactive.deletePublish(interactive, this.index);
    }
}
