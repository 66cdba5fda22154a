/*
 * Copies the selected spinner position into kaKa.spinnerIndex, which the login packet carries at
 * offset 10.
 */
package com.lorveza;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

final class SpinnerSelectionListener implements OnItemSelectedListener
{
	final KaKa kaKa;
	
	SpinnerSelectionListener(KaKa kaka) {
		super();
		kaKa = kaka;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The cast to byte wraps positions above 127; for example, 130 becomes -126.
		kaKa.spinnerIndex = (byte)position;
	}

	/**
	 * With nothing selected, spinnerIndex keeps its previous value.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent)
	{
	}
}
