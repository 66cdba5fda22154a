/*
 * Click handler for the fail tab: greys every tab, marks this one green, then reloads page 1 with
 * an empty query.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.view.View;

import cn.uc.gamesdk.R;

class FailTabClickListener implements View.OnClickListener {
	final PayHistoryView owner;
	FailTabClickListener(PayHistoryView view) {
		owner = view;
	}
	public void onClick(View v) {
		owner.resetTabColors();
		owner.failButton.setBackgroundResource(R.drawable.uc_usrmgr_button_green);
		owner.loadOrders("", 1);
	}
}
