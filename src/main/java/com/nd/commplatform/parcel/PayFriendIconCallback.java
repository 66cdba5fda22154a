/*
 * Receives the icon loaded for a PayFriendViewHolder. If an image arrived, its checksum is stored
 * through setIconCheckSum and the bitmap is shown. errCode is not checked, and a null icon or
 * bitmap leaves the default icon.
 */
package com.nd.commplatform.parcel;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class PayFriendIconCallback extends NdCallbackListener {
    final PayFriendViewHolder owner;
    PayFriendIconCallback(PayFriendViewHolder owner) {
        this.owner = owner;
    }
     
    public final void onIconLoaded(int errCode, NdIcon icon) {
        if (icon == null)
            return;

        Bitmap bitmap = icon.getImg();
        if (bitmap == null)
            return;

        owner.item.setIconCheckSum(icon.getCheckSum());
        owner.itemView.iconView.setImageBitmap(bitmap);
    }

    /**
     * extraData must be an NdIcon or the cast throws.
     */
    @Override
    public final void callback(int errCode, Object extraData) {
        onIconLoaded(errCode, (NdIcon) extraData);
    }
}
