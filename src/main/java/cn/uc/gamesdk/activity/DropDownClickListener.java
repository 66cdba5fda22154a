/*
 * Shows or hides the saved-account list under the user name field, hiding the soft keyboard first.
 */
package cn.uc.gamesdk.activity;

import android.view.View;
import android.view.ViewGroup;

class DropDownClickListener implements View.OnClickListener {
	final LoginActivity activity;

	DropDownClickListener(final LoginActivity loginactivity) {
		activity = loginactivity;
	}

	@Override
	public void onClick(final View v) {
		activity.closeSoftInput();
		if (activity.accountListView != null) {
			if (activity.accountListView.getVisibility() == View.VISIBLE) {
				activity.accountListView.setVisibility(View.GONE);
			} else {
				// 列表最多显示4行
				int maxHeight = 4;
				// The list height is 50 pixels per row, capped at four rows: 6 accounts give 200,
				// 2 give 100, and no accounts give a height of 0.
				final int count = activity.accountListView.getAdapter()
						.getCount();
				if (count <= 4)
					maxHeight = count;
				final ViewGroup.LayoutParams lp = activity.accountListView
						.getLayoutParams();
				lp.height = (maxHeight * 50);
				activity.accountListView.setLayoutParams(lp);
				activity.accountListView.setVisibility(View.VISIBLE);
			}
		}
	}

}
