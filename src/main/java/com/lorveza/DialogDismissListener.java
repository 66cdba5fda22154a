/*
 * Dialog button listener whose only action is dismissing the clicked dialog, whichever button was
 * pressed.
 */
package com.lorveza;

import android.content.DialogInterface;

// 对话框关闭监听器
final class DialogDismissListener implements DialogInterface.OnClickListener
{
	final KaKa kaKa;
	
	DialogDismissListener(KaKa kaka) {
		super();
		this.kaKa = kaka;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
