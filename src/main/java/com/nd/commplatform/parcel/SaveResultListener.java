/*
 * Handles the reply to a profile save: it hides the loading indicator, then on success merges the
 * submitted values into the cached user info, and on failure shows the error code.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

final class SaveResultListener extends NdCallbackListener
{
    /**
     * Kept to reach the frame for its context and loading indicator.
     */
    final SaveClickListener saveListener;
    /**
     * The NdUserInfo that was submitted; its values are copied into the cache only after the
     * server accepts them.
     */
    final NdUserInfo userInfo;
    
    SaveResultListener(SaveClickListener saveListener, NdUserInfo userInfo) {
        this.saveListener = saveListener;
        this.userInfo = userInfo;
    }

    @Override
    public final void callback(int responseCode, Object packet) {
        saveListener.frame.showLoading(false);
        if (responseCode == 0) {
            ToastUtil.show(saveListener.frame.getContext(), StringRes.profileSaveSuccess);
            NdUserInfo info = BalanceHolder.getInstance().getUserInfo();
            if (info != null) {
                // Only non-null fields are copied, so a field missing from the submission keeps
                // its cached value.
                if (userInfo.getNickName() != null) {
                    info.setNickName(userInfo.getNickName());
                }
                if (userInfo.getBornYear() != null) {
                    info.setBornYear(userInfo.getBornYear());
                }
                if (userInfo.getBornMonth() != null) {
                    info.setBornMonth(userInfo.getBornMonth());
                }
                if (userInfo.getBornDay() != null) {
                    info.setBornDay(userInfo.getBornDay());
                }
                if (userInfo.getSex() != null) {
                    info.setSex(userInfo.getSex());
                }
                if (userInfo.getProvince() != null) {
                    info.setProvince(userInfo.getProvince());
                }
                if (userInfo.getCity() != null) {
                    info.setCity(userInfo.getCity());
                }
                if (userInfo.getTrueName() != null) {
                    info.setTrueName(userInfo.getTrueName());
                }
                // Navigation through PageRouter happens only when cached user info existed;
                // without it, the success toast is the only effect.
                PageRouter.openPage((MessageBundle) null);
            }
        }
        else {
            ToastUtil.showError(this, saveListener.frame.getContext(), responseCode);
        }
    }
}
