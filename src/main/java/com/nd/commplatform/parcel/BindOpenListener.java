/*
 * When the bind page's agreement link is clicked, opens page 1007 without a message bundle.
 */
package com.nd.commplatform.parcel;

import android.view.View;

final class BindOpenListener implements View.OnClickListener {
    final ThirdPartyBindPage  page;

    BindOpenListener(ThirdPartyBindPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        PageRouter.openPage(1007, null);
    }
}
