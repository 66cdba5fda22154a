/*
 * Province-selection handler that closes the province dialog and opens the city dialog for the
 * chosen province name.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

import java.util.List;

final class ProvincePickListener implements DialogInterface.OnClickListener
{
    final ProfileEditFrame frame;
    /**
     * Holds the province names the dialog displayed; which indexes this list.
     */
    final List cityList;
    
    ProvincePickListener(ProfileEditFrame frame, List citylist) {
        this.frame = frame;
        cityList = citylist;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        frame.pickCity((String)cityList.get(which), "");
    }
}
