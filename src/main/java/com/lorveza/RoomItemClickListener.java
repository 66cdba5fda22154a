package com.lorveza;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the friend action dialog for the tapped row position, but only while
 * Interactive.soundEnabled is false. While it is true, item taps are ignored.
 */
final class RoomItemClickListener implements AdapterView.OnItemClickListener {
    final Interactive interactive;

    RoomItemClickListener(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!Interactive.soundEnabled) {
            Interactive.showFriendActionDialog(interactive, KaKa.appContext, position);
        }
    }
}
