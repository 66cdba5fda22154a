/*
 * Handles messages posted to the owner view's handler. One sets the month amount text. The other
 * widens visibleOrders to the first arg1 pages of orders, scrolls to the start of the newest page,
 * and shows the more footer only while orders remain.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.util.GameLog;

class PayHistoryHandler extends Handler {
	final PayHistoryView owner;
	PayHistoryHandler(PayHistoryView view) {
		owner = view;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PayHistoryView.MSG_UPDATE_AMOUNT: {
			((TextView) owner.findViewById(R.id.amountvalue)).setText(msg.obj + "");
			break;
		}
		case PayHistoryView.MSG_SHOW_PAGE: {
			// For example, page 2 with 60 orders gives end 50 and selection 25, and the footer
			// stays; page 3 clamps end to 60, selects 50 and hides the footer.
			int end = msg.arg1 * PayHistoryView.PAGE_SIZE;
			if (end<0) end = 0;
			if (end > owner.orders.size()) {
				end = owner.orders.size();
			}
			// When end is 0, visibleOrders stays as it was; otherwise it becomes a subList view
			// over orders rather than a copy.
			if (end > 0) owner.visibleOrders = owner.orders.subList(0, end);
			owner.adapter.notifyDataSetChanged();
			
			int selection = (msg.arg1 - 1) * PayHistoryView.PAGE_SIZE;
			GameLog.debug(owner.logTag, "selection:" + selection + ",end:" + end);
			GameLog.debug(owner.logTag, "alllistsize:" + owner.orders.size() + ", currentlistsize:" + owner.visibleOrders.size());
			if (selection < 0)
				selection = 0;
			owner.recordList.setSelection(selection);
			
			if (end == owner.orders.size()) {
				owner.moreView.setVisibility(View.GONE);
			} else {
				owner.moreView.setVisibility(View.VISIBLE);
			}
			break;
		}
		default: {
			break;
		}
		}
	}
};
