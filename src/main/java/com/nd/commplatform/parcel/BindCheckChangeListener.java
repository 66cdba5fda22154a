/*
 * Enables the bind page's right title-bar button only while the agreement checkbox is checked,
 * then refreshes the title bar to show the change.
 */
package com.nd.commplatform.parcel;

import android.widget.CompoundButton;

final class BindCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final  ThirdPartyBindPage page;

    BindCheckChangeListener(ThirdPartyBindPage page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        page.rightButtonEnabled = isChecked;
        page.refreshTitle();
    }
}
