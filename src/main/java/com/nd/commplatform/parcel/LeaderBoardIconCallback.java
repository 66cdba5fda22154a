/*
 * Applies an icon result to a LeaderBoardCategoryHolder: a null icon restores the default image,
 * while an icon with a bitmap replaces the image and stores its checksum on the bound rank info.
 */
package com.nd.commplatform.parcel;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class LeaderBoardIconCallback extends NdCallbackListener {
    final LeaderBoardCategoryHolder owner;

    LeaderBoardIconCallback(LeaderBoardCategoryHolder leaderboardcategorylistitemholder) {
        super();
        this.owner = leaderboardcategorylistitemholder;
    }

    public final void onIconLoaded(int errorCode, NdIcon ndIcon) {
        if (ndIcon == null) {
            this.owner.showDefaultIcon();
            return;
        }
        Bitmap img = ndIcon.getImg();
        if (img != null) {
            // rankInfo is null after reset, so the checksum is stored only while the row is bound;
            // the bitmap is shown either way.
            if (this.owner.rankInfo != null) {
                this.owner.rankInfo.setCheckSum(ndIcon.getCheckSum());
            }
            this.owner.itemView.imageView.setImageBitmap(img);
        }
    }

    @Override
    public final void callback(int i, Object obj) {
        onIconLoaded(i, (NdIcon) obj);
    }
}
