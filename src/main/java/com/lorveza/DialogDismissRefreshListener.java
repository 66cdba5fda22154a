/*
 * Click handler that closes the activity's twitter dialog and then calls clearTwitterDialog, in
 * that order.
 */
package com.lorveza;

import android.view.View;

final class DialogDismissRefreshListener implements View.OnClickListener
{
	final MainActivity activity;
	DialogDismissRefreshListener(MainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(View v)
	{
		activity.twitterDialog.dismiss();
		MainActivity.clearTwitterDialog(activity);
	}
}
