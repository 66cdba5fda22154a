/*
 * Reports an invite as possible only when the holder has data and its invite flag is set.
 */
package com.nd.commplatform.parcel;

public class InviteItemHolder extends BaseInviteHolder {
    public final boolean canInvite() {
        return !isEmpty() && invite.isInvite();
    }
}
