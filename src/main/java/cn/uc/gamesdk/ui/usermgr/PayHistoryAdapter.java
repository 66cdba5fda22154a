/*
 * List adapter that renders the owner's visibleOrders, the part of the fetched orders already
 * paged in, with one row per PayOrder. Rows are inflated once, and their text views are cached in
 * a PayHistoryViewHolder stored as the row's tag, so recycled rows only need their text reset.
 */
package cn.uc.gamesdk.ui.usermgr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.R;
import cn.uc.gamesdk.model.PayOrder;

class PayHistoryAdapter extends BaseAdapter {
	final PayHistoryView owner;
	private Context context;
	public PayHistoryAdapter(PayHistoryView view, Context ctx) {
		owner = view;
		context = ctx;
	}
	public int getCount() {
		return owner.visibleOrders.size();
	}

	/**
	 * No item object is handed out; rows read visibleOrders directly by position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PayHistoryViewHolder holder;
		
		// Only a fresh row is inflated and has its views looked up; a recycled convertView already
		// carries its holder as tag.
		if (convertView == null) {
			LayoutInflater inflator = LayoutInflater.from(this.context);
			convertView = inflator.inflate(R.layout.uc_usermgr_payhistory_item, null);
			holder = new PayHistoryViewHolder();
			holder.orderId = (TextView) convertView.findViewById(R.id.orderid);
			holder.payAmount = (TextView) convertView.findViewById(R.id.payamount);
			holder.orderStatus = (TextView) convertView.findViewById(R.id.orderstatus);
			holder.orderDate = (TextView) convertView.findViewById(R.id.orderdate);
			holder.payWay = (TextView) convertView.findViewById(R.id.payway);
			holder.chargeTimeLayout = (LinearLayout) convertView.findViewById(R.id.chargetimelinearlayout);
			convertView.setTag(holder);
		}
		
		holder = (PayHistoryViewHolder) convertView.getTag();
		holder.orderId.setText(((PayOrder)owner.visibleOrders.get(position)).getOrderId());
		holder.payAmount.setText(String.valueOf(((PayOrder)owner.visibleOrders.get(position)).getAmount()) + "");
		holder.orderStatus.setText(((PayOrder)owner.visibleOrders.get(position)).getOrderStatus());
		holder.orderDate.setText(((PayOrder)owner.visibleOrders.get(position)).getPayNoteDate());
		holder.payWay.setText(((PayOrder)owner.visibleOrders.get(position)).getPayWay());
		// The charge-time block is hidden when the last query text was empty, which every tab
		// click passes, and shown for any other query; loadOrders sets queryText before any orders
		// exist to show.
		if (owner.queryText.equals("")) {
			holder.chargeTimeLayout.setVisibility(View.GONE);
		} else {
			holder.chargeTimeLayout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
