/*
 * Receives an asynchronously loaded platform icon and shows it on the ImageView this callback was
 * created for. The view changes only when the status is 0 and both the icon and its bitmap are
 * non-null, so a failed load leaves the current image in place.
 */
package com.nd.commplatform.parcel;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdThirdPartyPlatform;

class PlatformIconCallback extends NdCallbackListener
{
    public PlatformIconCallback(ThirdAccountBindContent content,
                                ImageView imageView, NdThirdPartyPlatform platform)
    {
        super();
        this.content = content;
        this.imageView = imageView;
        this.platform = platform;
    }

    public void onIconLoaded(int statusCode, final NdIcon icon)
    {
        if (0 == statusCode && null != icon)
        {
            Bitmap bitmap = icon.getImg();
            if (null != bitmap)
            {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
    
    @Override
    public void callback(int statusCode, Object param)
    {
        // A non-null param that is not an NdIcon would throw ClassCastException here.
        onIconLoaded(statusCode, (NdIcon) param);
    }
    
    private ImageView imageView;
    private NdThirdPartyPlatform platform;

    final ThirdAccountBindContent content;

}
