/*
 * Stores the index picked in the amount chooser into the form panel's selectedIndex, which
 * submission checks against -1.
 */
package com.vellazo.sdk.charge;

import android.content.DialogInterface;

/**
 * 金额选择的监听，记录选中金额的索引。
 */
final class AmountSelectListener implements DialogInterface.OnClickListener {
	final ChargeFormPanel owner;
	AmountSelectListener(ChargeFormPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.selectedIndex = which;
	}
}
