package com.nd.commplatform.parcel;

import android.widget.ImageView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdThirdPartyPlatform;

/**
 * Receives the result of a platform icon request and puts the bitmap into the given image view. An
 * error code, a null icon or an icon without a bitmap leaves the view unchanged.
 */
class LoginIconCallback extends NdCallbackListener {
    
    final LoginPanel panel;
    
    private ImageView iconView;
    
    private NdThirdPartyPlatform platform;
    
    public LoginIconCallback(LoginPanel kernel,ImageView imageView,NdThirdPartyPlatform platform) {
        super();
        this.panel = kernel;
        this.iconView = imageView;
        this.platform = platform;
    }
    
    public void onIconLoaded(int error, NdIcon icon) {
        if (error != 0) {
            return;
        }
        if (icon == null || icon.getImg() == null) {
            return;
        }
        iconView.setImageBitmap(icon.getImg());
    }

    public void callback(int error, Object data) {
        // The result object is cast to NdIcon before handling.
        onIconLoaded(error,(NdIcon)data);
    }
}
