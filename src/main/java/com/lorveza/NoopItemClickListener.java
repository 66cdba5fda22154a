package com.lorveza;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click handler whose callback is empty. Its Interactive field is set but never read.
 */
final class NoopItemClickListener implements AdapterView.OnItemClickListener {
    final Interactive interactive;

    NoopItemClickListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }
}
