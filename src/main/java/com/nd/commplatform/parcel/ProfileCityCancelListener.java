/*
 * Cancel-button handler for the city dialog in ProfileEditFrame.pickCity; closing it keeps the
 * previous province and city codes.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

final class ProfileCityCancelListener implements DialogInterface.OnClickListener
{
    final ProfileEditFrame frame;
    
    ProfileCityCancelListener(ProfileEditFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
