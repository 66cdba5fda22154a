/*
 * Cancel-button handler for the province dialog in ProfileEditFrame.showProvinceDialog; closing it
 * skips the city step and keeps the previous area.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

final class ProfileProvinceCancelListener implements DialogInterface.OnClickListener
{
    final ProfileEditFrame frame;
    
    ProfileProvinceCancelListener(ProfileEditFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
