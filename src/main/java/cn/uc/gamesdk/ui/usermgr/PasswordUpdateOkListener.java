/*
 * Dismisses the success dialog, then finishes the view's context, reached through callback, click
 * listener and view; the cast throws ClassCastException unless that context is an Activity.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.app.Activity;
import android.view.View;

class PasswordUpdateOkListener implements View.OnClickListener {
	private cn.uc.gamesdk.ui.dialog.ConfirmDialog dialog;
	final PasswordUpdateCallback owner;
	
	PasswordUpdateOkListener(PasswordUpdateCallback owner, cn.uc.gamesdk.ui.dialog.ConfirmDialog d) {
		this.owner = owner;
		this.dialog = d;
	}
	public void onClick(View v) {
		this.dialog.dismiss();
		Activity a = (Activity) this.owner.owner.owner.context;
		a.finish();
	}
}
