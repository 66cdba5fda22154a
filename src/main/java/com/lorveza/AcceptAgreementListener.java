/*
 * Records that the agreement was accepted in a shared static flag, then closes the dialog.
 */
package com.lorveza;

import android.content.DialogInterface;

final class AcceptAgreementListener implements DialogInterface.OnClickListener 
{
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		KaKa.agreementAccepted = true;
		dialog.dismiss();
	}
}
