/*
 * Click handler for the report button that opens UserListContent with the profile's uin and its
 * current title.
 */
package com.nd.commplatform.parcel;

import android.view.View;

final class ProfileReportClickListener implements View.OnClickListener {
    final UserProfilePanel panel;

    ProfileReportClickListener(UserProfilePanel profilePanel) {
        this.panel = profilePanel;
    }

    public final void onClick(View v) {
        UserListContent.open(panel.uin, panel.title);
    }
}
