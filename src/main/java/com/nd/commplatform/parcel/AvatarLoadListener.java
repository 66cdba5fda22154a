/*
 * Receives the result of the avatar download started by ProfileEditFrame.loadAvatar, clears the
 * loading indicator and, when a bitmap came back, swaps the frame's placeholder for the image.
 */
package com.nd.commplatform.parcel;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class AvatarLoadListener extends NdCallbackListener
{
    final ProfileEditFrame frame;
    
    AvatarLoadListener(ProfileEditFrame frame) {
        this.frame = frame;
    }

    /**
     * The result code is ignored; a null icon, or an icon without a bitmap, leaves the placeholder
     * in place.
     */
    public final void onIconResult(int code, NdIcon icon) {
        frame.showLoading(false);
        if (icon != null && icon.getImg() != null) {
            frame.avatarView.setImageBitmap(icon.getImg());
            frame.contentView.setBackgroundDrawable(null);
            frame.avatarHintView.setVisibility(View.GONE);
            frame.avatarView.setVisibility(View.VISIBLE);
            frame.editIconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void callback(int responseCode, Object packet) {
        onIconResult(responseCode, (com.nd.commplatform.entry.NdIcon)packet);
    }
}
