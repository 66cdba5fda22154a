/*
 * Click handler that dismisses the shared KaKa.popupWindowN, then calls returnToLogin with KaKa's
 * static appContext.
 */
package com.lorveza;

import android.view.View;
import android.view.View.OnClickListener;

final class ReturnToLoginClickListener implements OnClickListener
{
	final KaKa kaKa;
	
	ReturnToLoginClickListener(KaKa kaka) {
		super();
		kaKa = kaka;
	}
	
	@Override
	public final void onClick(View view) {
		KaKa.popupWindowN.dismiss();
		kaKa.returnToLogin(KaKa.appContext);
	}
}
