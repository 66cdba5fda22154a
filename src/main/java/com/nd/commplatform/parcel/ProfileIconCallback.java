/*
 * Receives the avatar result requested by UserProfilePanel.loadAvatar and shows the bitmap in
 * avatarView. callback casts the generic result to NdIcon; a null icon or null bitmap leaves the
 * current image unchanged, whatever the code.
 */
package com.nd.commplatform.parcel;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class ProfileIconCallback extends NdCallbackListener {
	final UserProfilePanel panel;

	ProfileIconCallback(UserProfilePanel profilePanel) {
		this.panel = profilePanel;
	}

	public final void onIconLoaded(int code, NdIcon icon) {
		if (icon != null) {
            Bitmap bitmap = icon.getImg();
            if (bitmap != null) {
            	panel.avatarView.setImageBitmap(bitmap);
            }
        }
	}

	public final void callback(int code, Object result) {
		onIconLoaded(code, (NdIcon)result);
	}
}
