/*
 * Delivers image load results to ImageLoadState on the thread whose Looper was current when the
 * handler was created. Message 0 resets the state to 0 and sets the carried Drawable on the image
 * view when it is not null; every other message code only logs the stored error message, if there
 * is one.
 */
package com.nd.commplatform.parcel;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class ImageLoadHandler extends Handler {
    final ImageLoadState owner;

    ImageLoadHandler(ImageLoadState imageloadstate) {
        super();
        this.owner = imageloadstate;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.state = 0;
                Drawable drawable = (Drawable) msg.obj;
                if (drawable != null) {
                    owner.imageView.setImageDrawable(drawable);
                    return;
                }
                return;
            default:
                if (owner.errorMessage != null) {
                    Log.d("LoadImageUrlHelper", (new StringBuilder("Load Fail:")).append(owner.errorMessage).toString());
                    return;
                }
                return;
        }
    }
}
