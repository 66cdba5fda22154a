package com.nd.commplatform.parcel;

import com.nd.commplatform.widget.NdPayRecordListItem;

/**
 * A row of the consume records: the record as its formatter writes it.
 */
public class PayRecordViewHolder extends BaseItemHolder {
	final NdPayRecordListItem itemView;
	private final ValueFormatter formatter;

	public PayRecordViewHolder(NdPayRecordListItem itemView, ValueFormatter formatter) {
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
