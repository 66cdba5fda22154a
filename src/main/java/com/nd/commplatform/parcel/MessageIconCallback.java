/*
 * Receives the icon loaded for a MessageItemHolder. If an image arrived, its checksum goes to the
 * row's model and the bitmap into the row's icon view. errCode is not checked, and a null icon or
 * bitmap leaves the default icon.
 */
package com.nd.commplatform.parcel;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class MessageIconCallback extends NdCallbackListener {
    final MessageItemHolder owner;
    MessageIconCallback(MessageItemHolder owner) {
        this.owner = owner;
    }
     
    public final void onIconLoaded(int errCode, NdIcon icon) {
        if (icon == null)
            return;

        Bitmap bitmap = icon.getImg();
        if (bitmap == null)
            return;

        owner.item.setTextIfPresent(icon.getCheckSum());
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
