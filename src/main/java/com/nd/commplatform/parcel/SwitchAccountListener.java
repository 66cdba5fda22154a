package com.nd.commplatform.parcel;

import android.view.View;

/**
 * The switch button goes back to the previous page.
 */
class SwitchAccountListener implements View.OnClickListener {
    
    final LoginPanel panel;
    
    SwitchAccountListener(LoginPanel kernel) {
        this.panel = kernel;
    }
    
    public void onClick(View v) {
        PageRouter.goBack((MessageBundle) null);
    }
    
}
