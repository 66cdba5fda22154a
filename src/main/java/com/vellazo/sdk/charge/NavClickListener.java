/*
 * Click handler that pushes the activity's current chargeType onto its backStack and then calls
 * launchCardCharge. The byte parameter of the package constructor is ignored.
 */
package com.vellazo.sdk.charge;

import android.view.View;

final class NavClickListener implements View.OnClickListener {
	final ChargeActivity activity;

	private NavClickListener(ChargeActivity activity) {
		this.activity = activity;
	}

	NavClickListener(ChargeActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void onClick(View view) {
		activity.backStack.push(activity.chargeType);
		activity.launchCardCharge();
	}
}
