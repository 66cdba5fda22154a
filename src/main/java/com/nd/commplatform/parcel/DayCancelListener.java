/*
 * Cancel-button handler that ProfileEditFrame.showMonthDialog attaches; it only closes the dialog
 * and leaves the frame's birth date unchanged.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

final class DayCancelListener implements DialogInterface.OnClickListener
{
    final ProfileEditFrame frame;
    
    DayCancelListener(ProfileEditFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
