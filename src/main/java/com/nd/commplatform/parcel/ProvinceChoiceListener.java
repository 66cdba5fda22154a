/*
 * Applies a pick from the province dialog by storing the province code and showing its name. It
 * then opens the city dialog for that province, so the area is chosen in two steps.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

import com.nd.commplatform.widget.AreaCsv;

import java.util.List;

final class ProvinceChoiceListener implements DialogInterface.OnClickListener {

	final SearchFilterView owner;
	final List provinceList;
	
	ProvinceChoiceListener(SearchFilterView owner, List provinceList) {
		this.owner = owner;
		this.provinceList = provinceList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// The last entry is the appended unlimited item; it clears both province and city and
		// empties the label.
		if (which == provinceList.size() - 1) {
			owner.province = null;
			owner.city = null;
			owner.areaView.setText("");
		} else {
			AreaCsv areaCsv = AreaCsv.getInstance(owner.getContext());
			owner.province  = areaCsv.getCode((String)provinceList.get(which));
			owner.areaView.setText((String)provinceList.get(which));
			// Passes the display name and an empty city, so the city dialog preselects its
			// unlimited entry.
			owner.showCityDialog((String)provinceList.get(which), "");
		}
	}

}
