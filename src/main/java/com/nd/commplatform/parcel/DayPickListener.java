/*
 * Month-selection handler used by ProfileEditFrame.showMonthDialog; it carries the chosen year
 * forward and opens the day dialog for the picked month.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

final class DayPickListener implements DialogInterface.OnClickListener
{
    final ProfileEditFrame frame;
    
    final String year;
    final String bornMonths[];
    
    DayPickListener(ProfileEditFrame frame, String year, String bornMonths[]) {
        this.frame = frame;
        this.year = year;
        this.bornMonths = bornMonths;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The empty day string means no day is preselected.
        frame.showDayDialog(year, bornMonths[which], "");
    }
}
