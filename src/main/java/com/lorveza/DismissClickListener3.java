package com.lorveza;

import android.view.View;
import android.view.View.OnClickListener;

final class DismissClickListener3 implements OnClickListener
{
	final KaKa kaKa;
	
	DismissClickListener3(KaKa kaka) {
		super();
		kaKa = kaka;
	}
	
	@Override
	public final void onClick(View view) {
		KaKa.popupWindowN.dismiss();
		kaKa.returnToLogin(KaKa.appContext);
	}
}
