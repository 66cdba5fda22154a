package com.nd.commplatform.parcel;

import com.nd.commplatform.entry.NdReChargingRecord;

/**
 * Writes a recharge record as one line: time, kind and amount.
 */
public class ItemViewHelper implements ValueFormatter {
	public String format(Object value) {
		NdReChargingRecord r = (NdReChargingRecord) value;
		return r.getTime() + "  " + r.getType() + "  " + r.getBeanAmount();
	}
}
