/*
 * Click handler for the success tab: greys all tabs, marks this one green, and reloads page 1 with
 * an empty query.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.view.View;

import cn.uc.gamesdk.R;

class SuccessTabClickListener implements View.OnClickListener {
	final PayHistoryView owner;
	SuccessTabClickListener(PayHistoryView view) {
		owner = view;
	}
	public void onClick(View v) {
		owner.resetTabColors();
		owner.successButton.setBackgroundResource(R.drawable.uc_usrmgr_button_green);
		owner.loadOrders("", 1);
	}
}
