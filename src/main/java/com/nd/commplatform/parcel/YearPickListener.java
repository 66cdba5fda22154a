/*
 * First step of the birth date chain: closes the year dialog and opens the month dialog for the
 * chosen year, with no month preselected.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

final class YearPickListener implements android.content.DialogInterface.OnClickListener
{
    final ProfileEditFrame frame;
    
    final String year[];
    
    YearPickListener(ProfileEditFrame frame, String year[]) {
        this.frame = frame;
        this.year = year;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        frame.showMonthDialog(year[which], "");
    }
}
