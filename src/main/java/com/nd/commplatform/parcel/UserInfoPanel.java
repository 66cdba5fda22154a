/*
 * Shows one user's nickname, real name, sex, birthday and location. openUserInfo stores the uin in
 * a MessageBundle keyed 107 and opens page 203. On a fresh show, onShow reads and removes that
 * bundle and starts a user data query, and UserInfoPanelCallback passes the result to
 * bindUserInfo. When the page is reached from page 202, the page that UserProfilePanel.openProfile
 * opens, the title changes to the friend info string.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class UserInfoPanel extends NdFrameInnerContent {

    // **************************常量域****************************
    /** 查询用户关键字-Uin **/
    private static final String UIN_KEY = "Uin";

    // *************************数据存储域****************************

    /** 用户uin **/
    private String uin;

    // ********************Ui组件域****************************
    private TextView nickNameView;

    private TextView trueNameView;

    private TextView sexView;

    private TextView extraView;

    private TextView locationView;

    // **************************构造方法***************************

    public UserInfoPanel(Context context) {
        super(context);
    }

    // ************************辅助方法*****************************

    void bindUserInfo(NdUserInfo userInfo) {
        nickNameView.setText(userInfo.getNickName());
        trueNameView.setText(userInfo.getTrueName());

        // Only Male and Female set the sex text; any other value leaves whatever text the view
        // already shows.
        NdSex sex = userInfo.getSex();
        if (sex == NdSex.Male) {
            sexView.setText(getContext().getResources().getString(
                    StringRes.sexMale));
        } else if (sex == NdSex.Female) {
            sexView.setText(getContext().getString(
                    StringRes.sexFemale));
        }

        // The birthday text comes from DateUtils.formatBirthday and is written into extraView.
        extraView.setText(DateUtils.formatBirthday(userInfo));

        // Builds the location text: province then city with no separator, province alone when both
        // names are equal, and city alone when the province is null or empty. For example,
        // Guangdong and Shenzhen give GuangdongShenzhen, Beijing and Beijing give Beijing, and two
        // empty names give an empty string.
        StringBuilder location = new StringBuilder();
        String province = userInfo.getProvinceName(getContext());
        String city = userInfo.getCityName(getContext());
        if (province != null && !province.equals("")) {
            if (location.length() > 0) {
                location.append(",");
            }
            if (province.equals(city)) {
                location.append(province);
            } else {
                location.append(province);
                location.append(city);
            }
        } else {
            if (city != null && !city.equals("")) {
                if (location.length() > 0) {
                    location.append(",");
                }
                location.append(city);
            }
        }
        locationView.setText(location.toString());

    }

    /**
     * The uin travels in a MessageBundle keyed 107, which loadUin reads and removes when the page
     * shows.
     */
    public static void openUserInfo(String uin) {
        MessageBundle msg = new MessageBundle(107);
        msg.put(UIN_KEY, uin);

        PageRouter.openPage(203, msg);
    }

    /**
     * Requires the bundle stored by openUserInfo, because msg is used without a null check;
     * removing it afterwards means a later fresh show needs a new openUserInfo call.
     */
    private void loadUin() {
        MessageBundle msg = PageRouter.getMessage(107);
        uin = (String) msg.get(UIN_KEY);
        PageRouter.removeMessage(107);
    }

    // ********************重载自NdFrameInnerContent的方法****************************

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.user_info, null);
    }

    @Override
    protected void initTitleBar() {
        this.showTitleBar = true;
        this.showBackButton = true;

        this.title = getContext().getString(
                StringRes.user_info_title);

        // This page has no title bar action button.
        this.showActionButton = false;

        this.showBottomBar = true;
        this.showBottomBar = true;
    }

    @Override
    protected void initContentView(View content) {
        nickNameView = (TextView) findViewById(IdRes.nick_name);
        trueNameView = (TextView) findViewById(IdRes.true_name);
        sexView = (TextView) findViewById(IdRes.sex);
        extraView = (TextView) findViewById(IdRes.birthday);
        locationView = (TextView) findViewById(IdRes.location);
    }

    @Override
    protected void onShow(boolean newContent, int fromId) {
        if (newContent) {
            // Page 202 is the page UserProfilePanel.openProfile opens, so arriving from a profile
            // switches to the friend info title, and refreshTitle shows it in the title bar.
            if (fromId == 202) {
                title = getContext().getString(
                        StringRes.friend_info_title);
                refreshTitle();
            }

            // Runs only on a fresh show; returning to the page keeps the uin and the data already
            // shown.
            loadUin();

            if (uin != null) {
                // The listener is registered with the panel through addCallback before it is
                // handed to queryUserData; a null uin skips the query and leaves the views
                // unfilled.
                NdCallbackListener listener = new UserInfoPanelCallback(this);
                addCallback(listener);
                AccountManager.getInstance().queryUserData(uin,
                        1, getContext(), listener);
            }
        }
    }

}
