/*
 * Final step of the year, month, day dialog chain: stores the chosen date on the frame and shows
 * it.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

final class DatePickListener implements DialogInterface.OnClickListener
{
    final ProfileEditFrame frame;
    
    final String year;
    final String bornMonth;
    final String bornDays[];
    
    DatePickListener(ProfileEditFrame frame, String year, String bornMonth, String bornDays[]) {
        this.frame = frame;
        this.year = year;
        this.bornMonth = bornMonth;
        this.bornDays = bornDays;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        frame.bornYear = year;
        frame.bornMonth = bornMonth;
        // Month and day come from zero-padded arrays, so choosing day 7 of month 3 in 1980 shows
        // 1980-03-07.
        frame.bornDay = bornDays[which];
        frame.birthdayText.setText(frame.bornYear + "-" + frame.bornMonth + "-" + frame.bornDay);
        dialog.cancel();
    }
}
