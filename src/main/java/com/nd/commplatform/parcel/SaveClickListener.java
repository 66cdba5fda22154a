/*
 * Handles the frame's Save title-bar button: it gathers the form's text fields and the frame's
 * stored sex, birth date and area codes into a new NdUserInfo and submits it through
 * AccountManager, and SaveResultListener receives the reply.
 */
package com.nd.commplatform.parcel;

import android.view.View;

import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;

class SaveClickListener implements android.view.View.OnClickListener
{
    final ProfileEditFrame frame;
    
    SaveClickListener(ProfileEditFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(View v) {
        String trueName = frame.trueNameEdit.getText().toString();
        String nickName = frame.nickNameEdit.getText().toString();
        NdSex ndsex = frame.sex;
        String bornYear = frame.bornYear;
        String bornMonth = frame.bornMonth;
        String bornDay = frame.bornDay;
        String province = frame.provinceCode;
        String city = frame.cityCode;
        // An empty nick name stops the save with a toast, and no request is sent; an empty true
        // name is still accepted.
        if (nickName.length() == 0) {
            ToastUtil.show(frame.getContext(), StringRes.nicknameEmpty);
            return;
        } else {
        	NdUserInfo info = new NdUserInfo();
            info.setNickName(nickName);
            info.setBornYear(bornYear);
            info.setBornMonth(bornMonth);
            info.setBornDay(bornDay);
            info.setSex(ndsex);
            info.setProvince(province);
            info.setCity(city);
            info.setTrueName(trueName);
            SaveResultListener listener = new SaveResultListener(this, info);
            frame.showLoading(false);
            // Key 4 matches ProfileEditFrame.REQUEST_SAVE, and the loading and callback steps
            // follow the same sequence as the frame's other requests.
            frame.addCallback(4, listener, true);
            frame.showLoading(true);
            AccountManager.getInstance().updateUserInfo(info, frame.getContext(), listener);
        }
    }
}
