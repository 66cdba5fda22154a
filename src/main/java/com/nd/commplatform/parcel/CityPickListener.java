/*
 * Applies a city chosen in the dialog built by ProfileEditFrame.pickCity: AreaCsv turns both
 * province and city into codes, the area label shows the two names joined, and the dialog closes.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

import com.nd.commplatform.widget.AreaCsv;

import java.util.List;

final class CityPickListener implements DialogInterface.OnClickListener
{
    final ProfileEditFrame frame;
    final String provinceName;
    final List cityList;
    
    CityPickListener(ProfileEditFrame frame, String provincename, List citylist) {
        this.frame = frame;
        provinceName = provincename;
        cityList = citylist;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AreaCsv areaCsv = AreaCsv.getInstance(frame.getContext());
        frame.provinceCode = areaCsv.getCode(provinceName);
        // which indexes cityList, the same list whose entries the dialog displayed.
        frame.cityCode = areaCsv.getCode((String)cityList.get(which));
        frame.areaText.setText(provinceName + (String)cityList.get(which));
        dialog.cancel();
    }
}
