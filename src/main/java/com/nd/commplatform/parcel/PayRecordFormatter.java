package com.nd.commplatform.parcel;

import com.nd.commplatform.entry.NdPayRecord;

/**
 * Writes a consume record as one line: time, product, count and price.
 */
public class PayRecordFormatter implements ValueFormatter {
	public String format(Object value) {
		NdPayRecord r = (NdPayRecord) value;
		return r.getTime() + "  " + r.getProductName() + " x" + r.getCount() + "  " + r.getPay91Bean();
	}
}
