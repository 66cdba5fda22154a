/*
 * Picks the profile page for a uin. A null uin, or no logged-in uin, opens nothing. The current
 * user goes to UserProfilePanel, any other uin goes to UserProfileContent, and a uin equal to the
 * login uin that isCurrentUser rejected opens page 1.
 */
package com.nd.commplatform.parcel;

public class ProfileRouter {

    public static void openProfile(String uin) {
        if (uin == null)
            return;
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isCurrentUser(uin)) {
            UserProfilePanel.openProfile(uin);
        } else {
            String myUin = accountManager.getLoginUin();
            if (myUin == null) {
                return;
            }

            if (!myUin.equals(uin)) {
                UserProfileContent.sendUin(uin);
            } else {
                PageRouter.openPage(1, null);
            }
        }
    }
}
