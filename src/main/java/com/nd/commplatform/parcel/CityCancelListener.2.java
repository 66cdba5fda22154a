package com.nd.commplatform.parcel;

import android.content.DialogInterface;

/**
 * Cancel button of the city dialog; the province picked before it is dropped too.
 */
final class CityCancelListener implements DialogInterface.OnClickListener
{
    final ProfileEditFrame frame;
    
    CityCancelListener(ProfileEditFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
