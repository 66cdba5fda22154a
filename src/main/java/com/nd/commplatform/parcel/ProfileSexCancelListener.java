/*
 * Cancel-button handler for the sex dialog in ProfileEditFrame.showSexDialog; closing it leaves
 * the frame's sex field and label unchanged.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

final class ProfileSexCancelListener implements android.content.DialogInterface.OnClickListener
{
    final ProfileEditFrame frame;
    
    ProfileSexCancelListener(ProfileEditFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
