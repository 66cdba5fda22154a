/*
 * Resolves an icon response to a local image path for the wrapped listener. A response with image
 * data is looked up through PlatformFacade.getIconPath by id, dimension and checksum. A response
 * without image data may fall back to the locally saved portrait icon for the stored size. A
 * failed request, or any case where no path is found, yields -2004 with null.
 */
package com.nd.commplatform.parcel;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class IconCallback extends NdCallbackListener {
    final PlatformFacade manager;
    final NdCallbackListener listener;
    final Context context;
    final int size;

    IconCallback(PlatformFacade manager, NdCallbackListener ndCallback, Context activity, int iconSize) {
        super();
        this.manager = manager;
        listener = ndCallback;
        context = activity;
        size = iconSize;
    }

    public void handleIcon(int returnCode, NdIcon icon) {

        // The do/while(false) body runs once; the returns inside it leave the method directly.
        do {
            // Nothing is reported to a listener that is already destroyed.
            if (listener.isDestroy()) {
                return;
            }

            if (returnCode != 0) {
                listener.callback(-2004, null);
            } else {

                // 无图片数据且校验码全为f时,改用本地保存的图标
                String checkSum = icon.getCheckSum();
                if (icon.getImg() == null) {
                    if (checkSum != null
                        && checkSum.equals("ffffffffffffffffffffffffffffffff")) {
                        // If this lookup returns null, control falls through to the -2004 report
                        // below.
                        String localImgLoc = PlatformFacade.getPortraitIconPath(context, size);
                        if (localImgLoc != null) {
                            listener.callback(0, localImgLoc);
                            return;
                        }
                    }
                    listener.callback(-2004, null);
                } else {
                    // A null checksum is passed as an empty string.
                    String imgLoc = PlatformFacade.getIconPath(icon.getId(), icon.getDimension(), checkSum == null ? "" :
                        checkSum);

                    if (imgLoc == null) {
                        listener.callback(-2004, null);
                    } else {
                        listener.callback(0, imgLoc);
                    }
                }
            }

        } while (false);

    }

    @Override
    public void callback(int returnCode, Object responseData) {
        handleIcon(returnCode, (NdIcon) responseData);
    }
}
