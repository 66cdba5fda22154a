/*
 * Item click handler whose callback is empty. It keeps its Interactive reference but never reads
 * it.
 */
package com.lorveza;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    final Interactive interactive;

    EmptyItemClickListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }
}
