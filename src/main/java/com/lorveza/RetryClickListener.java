/*
 * Closes KaKa.buyPopup first, then calls kaKa.retry(); buyPopup must be non-null when this fires.
 */
package com.lorveza;

import android.view.View;
import android.view.View.OnClickListener;

final class RetryClickListener implements OnClickListener
{
	final KaKa kaKa;
	
	RetryClickListener(KaKa kaka) {
		super();
		kaKa = kaka;
	}
	
	@Override
	public final void onClick(View view) {
		KaKa.buyPopup.dismiss();
		kaKa.retry();
	}
}
