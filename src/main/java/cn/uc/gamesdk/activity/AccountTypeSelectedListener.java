/*
 * Reacts to the account type selector: each selection passes the chosen position and the matching
 * entry of accountTypes to the activity, so the position must be a valid index into that array.
 */
package cn.uc.gamesdk.activity;

import android.view.View;
import android.widget.AdapterView;

class AccountTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	final LoginActivity activity;

	AccountTypeSelectedListener(final LoginActivity loginactivity) {
		activity = loginactivity;
	}

	@Override
	public void onItemSelected(final AdapterView adapterview, final View view,
			final int position, final long id) {
		activity.notifyUsersAccount(position, activity.accountTypes[position]);
	}

	@Override
	public void onNothingSelected(final AdapterView adapterview) {
	}
}
