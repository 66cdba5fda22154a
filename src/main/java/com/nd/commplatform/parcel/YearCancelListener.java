/*
 * Cancel-button handler for the year dialog in ProfileEditFrame.showYearDialog; closing it ends
 * the date chain before any field changes.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

final class YearCancelListener implements android.content.DialogInterface.OnClickListener
{
    final ProfileEditFrame frame;
    
    YearCancelListener(ProfileEditFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
