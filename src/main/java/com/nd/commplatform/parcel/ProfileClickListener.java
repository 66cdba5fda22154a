/*
 * Single click handler shared by the profile frame's avatar area, its sex, birthday and area
 * fields, and the avatar action sheet; it routes each view to the matching frame action.
 */
package com.nd.commplatform.parcel;

import android.view.View;

class ProfileClickListener implements android.view.View.OnClickListener
{
    final ProfileEditFrame frame;
    
    ProfileClickListener(ProfileEditFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(View view) {
        if (view == frame.contentView) {
            frame.showAvatarMenu();
        }
        else
        if (view == frame.sexText) {
            frame.pickSex(frame.sex);
        }
        else
        if (view == frame.birthdayText) {
            frame.pickBornYear(frame.bornYear);
        }
        else
        if (view == frame.areaText) {
            frame.pickProvince(frame.provinceCode);
        }
        // The id check runs after the view checks, not instead of them; each of the two photo
        // buttons starts its picker 50 ms later through PickImageRunnable or CaptureImageRunnable.
        int id = view.getId();
        if (id == IdRes.pickPhotoButton) {
            frame.postDelayed(new PickImageRunnable(this), 50L);
        }
        else
        if (id == IdRes.takePhotoButton) {
            frame.postDelayed(new CaptureImageRunnable(this), 50L);
        }
    }
}
