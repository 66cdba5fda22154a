/*
 * Spinner listener that stores the chosen index in the activity's feelingIndex. It also copies the
 * chosen entry's text into twitterInput, so picking an entry replaces whatever had been typed
 * there.
 */
package com.lorveza;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

final class FeelingSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final MainActivity activity;
	private final ArrayAdapter adapter;
	FeelingSpinnerListener(MainActivity activity, ArrayAdapter adp)
	{
		this.activity = activity;
		this.adapter = adp;
	}
	@Override
	public final void onItemSelected(AdapterView item, View view, int position, long arg3) 
	{
		activity.feelingIndex = position;
		activity.twitterInput.setText(adapter.getItem(position).toString());
	}
	
	/**
	 * Nothing changes here, so feelingIndex keeps its last value.
	 */
	@Override
	public final void onNothingSelected(AdapterView item)
	{
		
	}
}
