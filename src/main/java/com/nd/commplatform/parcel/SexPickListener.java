/*
 * Applies a choice from ProfileEditFrame.showSexDialog to the frame's sex field and label.
 */
package com.nd.commplatform.parcel;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdSex;

final class SexPickListener implements android.content.DialogInterface.OnClickListener
{
    final ProfileEditFrame frame;
    final String sexs[];
    
    SexPickListener(ProfileEditFrame frame, String s[]) {
        this.frame = frame;
        sexs = s;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // Because it starts from NdSex.NULL, any index other than 0 (male) or 1 (female), that is
        // the unspecified entry, leaves no sex set and an empty label.
        frame.sex = NdSex.NULL;
        if (which == 0) {
            frame.sex = NdSex.Male;
        }
        else
        if (which == 1) {
            frame.sex = NdSex.Female;
        }
        if (which <= 1) {
            frame.sexText.setText(sexs[which]);
        } else {
    		frame.sexText.setText("");
    	}
    }
}
