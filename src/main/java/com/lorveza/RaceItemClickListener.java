package com.lorveza;

import android.view.View;
import android.widget.AdapterView;

// Selects the clicked race item when it is selectable
final class RaceItemClickListener implements AdapterView.OnItemClickListener{
	final MainActivity activity;

	RaceItemClickListener(MainActivity screenManager) {
		this.activity = screenManager;
	}

	/**
	 * paramInt indexes propItems directly, so propItems must cover every list position. Clicks on
	 * non-selectable items are ignored.
	 */
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int paramInt,
			long arg3) {
		if(activity.propItems[paramInt].enabled){
			activity.showMallBuyDialog(arg1);
		}
	}
}
