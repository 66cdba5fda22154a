/*
 * Click handler with an empty body; it stores an Interactive but never uses it.
 */
package com.lorveza;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
    final Interactive interactive;

    NoopClickListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onClick(View v) {
    }
}
