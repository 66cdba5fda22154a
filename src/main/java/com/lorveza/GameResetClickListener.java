/*
 * Any button on the dialog calls KaKa.exitGame; the button index is ignored.
 */
package com.lorveza;

import android.content.DialogInterface;

final class GameResetClickListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		KaKa.exitGame();
	}
}
