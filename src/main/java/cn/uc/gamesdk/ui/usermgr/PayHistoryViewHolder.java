/*
 * Cached child views of one history row, kept as the row's tag so PayHistoryAdapter skips repeated
 * lookups.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.widget.LinearLayout;
import android.widget.TextView;

class PayHistoryViewHolder {
	public TextView orderId;
	public TextView orderStatus;
	public TextView orderDate;
	public TextView payAmount;
	public TextView payWay;
	public LinearLayout chargeTimeLayout;
}
