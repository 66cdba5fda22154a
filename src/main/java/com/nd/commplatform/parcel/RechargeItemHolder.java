package com.nd.commplatform.parcel;

import com.nd.commplatform.widget.NdRechargeListItem;

/**
 * A row of the recharge records: the record as its formatter writes it.
 */
public class RechargeItemHolder extends BaseItemHolder {
	final NdRechargeListItem itemView;
	private final ValueFormatter formatter;

	public RechargeItemHolder(NdRechargeListItem itemView, ValueFormatter formatter) {
		this.itemView = itemView;
		this.formatter = formatter;
	}

	public void bind(Object record) {
		itemView.textView.setText(formatter.format(record));
		setLoaded(true);
	}

	public void clear() {
		itemView.textView.setText(null);
		setLoaded(false);
	}
}
