/*
 * Posts message 1 to the owner's handler on any editor action, and returns false so the action's
 * default handling still runs.
 */
package com.lorveza;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorDoneListener implements TextView.OnEditorActionListener {
	final Interactive owner;

	EditorDoneListener(Interactive interactive) {
		owner = interactive;
	}

	@Override
	public final boolean onEditorAction(TextView v, int i, KeyEvent event) {
		owner.handler.sendEmptyMessage(1);
		return false;
	}
}
