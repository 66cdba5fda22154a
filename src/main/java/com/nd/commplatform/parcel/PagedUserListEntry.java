/*
 * Row state for ActivityPagedUserList: the listed user, the fetched profile, and progress from
 * none to loading to loaded.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.entry.NdUserInfo;

class PagedUserListEntry {

    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;

    public NdUserInfo userInfo;
    public ActivityUser user;
    public int state = STATE_NONE;

}
