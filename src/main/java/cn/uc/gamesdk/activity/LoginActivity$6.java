package cn.uc.gamesdk.activity;

import android.view.View;
import android.widget.AdapterView;

class LoginActivity$6 implements AdapterView.OnItemSelectedListener {
	final LoginActivity activity;

	LoginActivity$6(final LoginActivity loginactivity) {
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
