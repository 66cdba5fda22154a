/*
 * Applies a pick from the city dialog by storing the city code on the filter view and showing the
 * province name followed by the city name.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

import com.nd.commplatform.widget.AreaCsv;

import java.util.List;

final class CityChoiceListener implements DialogInterface.OnClickListener {

	final SearchFilterView owner;
	final List cityList;
	/**
	 * Holds the province display name, not its code, and is used only to build the area label.
	 */
	final String province;


	CityChoiceListener(SearchFilterView owner, List cityList, String province) {
		this.owner = owner;
		this.cityList = cityList;
		this.province = province;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The appended unlimited entry is last; choosing it leaves only the province in the label
		// and clears city.
		if (which == cityList.size() - 1) {
			owner.areaView.setText(province);
			owner.city = null;;
		} else {
			AreaCsv areaCsv = AreaCsv.getInstance(owner.getContext());
			owner.city = areaCsv.getCode((String)cityList.get(which));
			owner.areaView.setText(province + (String)cityList.get(which));
		}
		dialog.cancel();
	}

}
