/*
 * A profile page for another user, built on UserProfilePanel's views. sendUin and sendUinTo store
 * the uin in a bundle and open the page. On an authenticated show the uin is read back and, if
 * present, two independent requests start. The module-switch request enables or disables the
 * leaderboard and achievement holders, and the user-info request fills the title, avatar and
 * emotion text. The apps, chat and add-friend buttons act only after user info has arrived, while
 * the header reacts as soon as a uin is known.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdModuleSwitchInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class UserProfileContent extends UserProfilePanel {

    public static final String UIN_KEY = "Uin";

    private String nickname;
    String uin;
    NdUserInfo userInfo;
    private View headerView;

    public static void sendUin(String uin) {
        MessageBundle params = new MessageBundle(3006);
        params.put(UIN_KEY, uin);
        PageRouter.openPage(3009, params);
    }

    public static void sendUinTo(String uin, Context from) {
        MessageBundle params = new MessageBundle(3006);
        params.put(UIN_KEY, uin);
        PageRouter.openPage(from, 1, 3009, params);
    }

    public UserProfileContent(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.user_profile, null);
    }

    @Override
    protected void initContentView(View content) {
        // The superclass call must come first because the views changed below are inherited from
        // it. After it, the detail, info, alert and action rows are hidden, the chat button is
        // shown and the avatar loses its click handler.
        super.initContentView(content);
        headerView = findViewById(IdRes.profileHeader);
        headerView.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // The header opens the user-info page using only the uin, so it works before the
                // profile request returns.
                if (uin == null)
                    return;
                UserInfoPanel.openUserInfo(uin);
            }
        });
        detailRow.setVisibility(View.GONE);
        infoRow.setVisibility(View.GONE);
        
        avatarView.setOnClickListener(null);
        
        chatButton.setVisibility(View.VISIBLE);
        alertRow.setVisibility(View.GONE);
        actionRow.setVisibility(View.GONE);
        
        appsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // userInfo stays null until the user-info callback delivers a result, so taps made
                // earlier are ignored.
                if (userInfo == null)
                    return;
                AppListContent.open(userInfo.getUin(), userInfo.getNickName());
            }
        });
        chatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo == null)
                    return;
                PrivateChatView.openChatPage(userInfo.getUin(), userInfo.getNickName());
            }
        });
        emotionView.setHint(StringRes.emptyHint);
        remarkView.setHint(StringRes.emptyHint);
    }

    @Override
    protected void initTitleBar() {
        showTitleBar = true;
        showBackButton = true;
        // This is the initial title. handleUserInfo replaces it with the fetched nickname and
        // refreshes the title bar.
        title = nickname;
        showRightButton = true;
        rightButtonText = getContext().getString(StringRes.add_friend);
        rightButtonListener = new OnClickListener() {
            public void onClick(View v) {
                if (userInfo != null)
                AddFriendContent.openAddFriend(userInfo.getUin());
            }
        };
        showTitleBar = true;
        cancelable = true;
    }

    @Override
    protected void onShow(boolean authenticated, int cmd) {
        if (authenticated) {
            // restoreUin keeps the previous uin when no bundle is waiting, so refresh reloads the
            // same user on a later show.
            restoreUin();
            refresh();
        }
    }

    private void restoreUin() {
        MessageBundle params = PageRouter.getMessage(3006);
        if (params != null) {
            uin = (String) params.get(UIN_KEY);
        }
        PageRouter.removeMessage(3006);
    }

    private void refresh() {
        if (uin == null)
            return;
        loadModuleSwitches();
        loadUserInfo();
    }

    private void loadModuleSwitches() {
        // Both buttons start enabled, and the switch results can only change that. Module id 1
        // drives leaderboardHolder and id 2 drives achievementHolder. Other ids are ignored, and a null list
        // leaves both buttons enabled.
        achievementHolder.setUin(uin);
        achievementHolder.setEnable(true);
        // The uin is set on both holders before the switch results arrive. The callback can then
        // only change their enabled state.
        leaderboardHolder.setUin(uin);
        leaderboardHolder.setEnable(true);
        
        BalanceHolder.getInstance().loadModuleSwitches(getContext(), new NdCallbackListener() {
            public final void handleSwitches(int result, List switches) {
                if (switches != null) {
                    for (final Object o : switches) {
                        final NdModuleSwitchInfo info = (NdModuleSwitchInfo) o;
                        switch (info.getMoudleId()) {
                        case 1:
                            leaderboardHolder.setEnable(info.isEnable());
                            break;
                        case 2:
                            achievementHolder.setEnable(info.isEnable());
                            break;
                        }
                    }
                }
            }

            @Override
            public void callback(int result, Object object) {
                handleSwitches(result, (List) object);
            }
        });
    }


    private void loadUserInfo() {
        final AccountManager accountManager = AccountManager.getInstance();
        
        
        NdCallbackListener listener = new NdCallbackListener() {
            
            public final void handleUserInfo(int result, NdUserInfo info) {
                // The loading indicator is hidden in every case. A non-zero result shows an error
                // toast, yet any non-null info is still applied.
                showLoading(false);
                if (result != 0) {
                    ToastUtil.showError(this, emotionView.getContext(), result);
                }
                if (info != null) {
                    userInfo = info;
                    title = userInfo.getNickName();
                    refreshTitle();
                    // userInfo is assigned just above, so showEmotion and loadAvatar read the data
                    // that just arrived.
                    loadAvatar(userInfo.getUin(), userInfo.getCheckSum());
                    showEmotion();
                }
            }

            @Override
            public void callback(int result, Object object) {
                handleUserInfo(result, (NdUserInfo) object);
            }
        };
        // The listener is registered and the loading indicator shown before the query, and
        // handleUserInfo hides the indicator when the reply comes.
        addCallback(listener);
        showLoading(true);
        accountManager.queryUserData(uin, 5, super.getContext(), listener);
    }
    
    /**
     * Dereferences userInfo, so it must only run after userInfo has been set, as in
     * handleUserInfo.
     */
    final void showEmotion(){
        emotionView.setText(userInfo.getEmotion());
    }
}
