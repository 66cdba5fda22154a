/*
 * Keeps two text fields from a dialog. On any button it passes the EditText objects themselves,
 * not their text, to sendAccountSetup, the first as nameInput and the second as valueInput.
 */
package com.lorveza;

import android.content.DialogInterface;
import android.widget.EditText;

final class EditTextSubmitListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	private final EditText nameInput;
	private final EditText valueInput;
	EditTextSubmitListener(MainActivity activity, EditText EdText1, EditText EdText2)
	{
		this.activity = activity;
		nameInput = EdText1;
		valueInput = EdText2;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		MainActivity.sendAccountSetup(nameInput, valueInput);
	}
}
