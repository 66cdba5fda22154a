/*
 * Applies a loaded avatar to a LeaderBoardItemHolder: only an icon with a non-null bitmap passes
 * its checksum to the holder's binder and replaces the avatar, while a null icon or bitmap leaves
 * the default avatar that loadIcon set.
 */
package com.nd.commplatform.parcel;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class UserRankIconCallback extends NdCallbackListener {
    final LeaderBoardItemHolder owner;

    UserRankIconCallback(LeaderBoardItemHolder leaderboarditemholder) {
        super();
        this.owner = leaderboarditemholder;
    }

    public final void onIconLoaded(int i, NdIcon ndIcon) {
        if (ndIcon != null) {
            Bitmap img = ndIcon.getImg();
            if (img != null) {
                this.owner.binder.setTextIfPresent(ndIcon.getCheckSum());
                this.owner.itemView.avatarView.setImageBitmap(img);
            }
        }
    }

    @Override
    public final void callback(int i, Object obj) {
        onIconLoaded(i, (NdIcon) obj);
    }
}
