/*
 * Cancel-button handler that ProfileEditFrame.showDayDialog attaches; it only closes the dialog,
 * so the stored birth date stays as it was.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

final class MonthCancelListener implements DialogInterface.OnClickListener
{
    final ProfileEditFrame frame;
    
    MonthCancelListener(ProfileEditFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
