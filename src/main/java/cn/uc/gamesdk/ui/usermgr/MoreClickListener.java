/*
 * Footer click handler that increments the owner's page number and posts a show-page message
 * carrying it, so the handler widens the visible slice without a new query.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.os.Message;
import android.view.View;

class MoreClickListener implements View.OnClickListener {
	final PayHistoryView owner;
	MoreClickListener(PayHistoryView view) {
		owner = view;
	}
	public void onClick(View v) {
		Message m = new Message();
		m.what = PayHistoryView.MSG_SHOW_PAGE;
		owner.pageNo++;
		m.arg1 = owner.pageNo;
		owner.messageHandler.sendMessage(m);
	}
}
