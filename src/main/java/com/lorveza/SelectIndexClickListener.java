package com.lorveza;

import android.view.View;

/**
 * Click handler holding a fixed index. It resets Interactive.selectedPosition to -1, then deletes
 * the private info entry at that index.
 */
final class SelectIndexClickListener implements View.OnClickListener {
    final Interactive interactive;
    private final int index;

    SelectIndexClickListener(Interactive interactive, int idx) {
        this.interactive = interactive;
        this.index = idx;
    }

    @Override
    public final void onClick(View v) {
        Interactive.selectedPosition = -1;
        Interactive.deletePrivateInfo(interactive, this.index);
    }
}
