/*
 * Shows the friend list in a section panel and keeps it current through an account-level friend
 * list callback. createContentView inflates the panel, and initContentView wires friend clicks to
 * open a private chat. On the first show, onShow prepares the panel, registers the callback,
 * requests the list and subscribes to invisibility events. Each list delivered to the callback is
 * copied into an array and pushed to the panel. onInvisible later unregisters the callback on
 * reason 1 and releases the panel.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.friend.NdFriendSectionPanel;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

/**
 * Friend list page. On first show it registers a friend list callback, and it removes it when
 * hidden with reason 1.
 */
public class FriendListView extends NdFrameInnerContent implements NdFrameInnerContent.OnInvisibleListener {
    private FriendListCallback friendListener;
    private NdFriendSectionPanel sectionPanel;

    public FriendListView(Context context) {
        super(context);
    }

    public FriendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void openFriendPage() {
        PageRouter.openPage(114, null);
    }

    private void updateFriends(FriendInfo[] friends) {
        this.sectionPanel.setFriends(friends);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        this.sectionPanel = (NdFriendSectionPanel) inflater.inflate(LayoutIds.friend_section_panel, null);
        return this.sectionPanel;
    }

    @Override
    protected void initTitleBar() {
        Context context = super.getContext();
        this.showTitleBar = true;
        this.showBackButton = false;
        this.title = context.getString(StringRes.friend_title);
        this.showRightButton = true;
        this.rightButtonText = context.getString(StringRes.friend_action);
        this.rightButtonListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PageRouter.openPage((MessageBundle) null);
            }
        };
        this.showBottomBar = true;
        this.fullScreen = false;
    }

    @Override
    protected void initContentView(View view) {
        this.sectionPanel.setOnFriendClickListener(new NdFriendSectionPanel.OnFriendClickListener() {
            @Override
            public final void onFriendClick(FriendInfo friend) {
                String as = friend.getNickName();
                // A remark, when set, is shown instead of the nick name.
                String legiblyName = friend.getRemark();
                // A null, empty or whitespace-only remark, for example "  ", falls back to the
                // nick name, and the chat is opened by the friend's uin.
                if (legiblyName == null || legiblyName.trim().equals("")) {
                    legiblyName = as;
                }
                PrivateChatView.openChatPage(friend.getUin(), legiblyName);
            }
        });
        setBackgroundResource(ColorIds.primary_color);
    }

    @Override
    protected void onShow(boolean firstShow, int reason) {
        if (firstShow) {
            // Everything in this block runs on the first show only; later shows keep using the
            // callback registered here.
            this.sectionPanel.prepare();
            this.friendListener = new FriendListCallback() {
                @Override
                public final void onFriendListChanged(List friendList) {
                    // The raw list is copied into an array of exactly its size before it reaches
                    // the panel, so an empty list yields a zero-length array.
                    FriendInfo[] friends = new FriendInfo[friendList.size()];
                    friendList.toArray(friends);
                    FriendListView.this.updateFriends(friends);
                }
            };
            // The same listener is registered as the callback and used for the first request, and
            // is removed in onInvisible.
            AccountManager.getInstance().addFriendListCallback(this.friendListener);
            AccountManager.getInstance().requestFriendList(this.friendListener);
            // Subscribing here is what makes onInvisible run later, where the callback is
            // unregistered and the panel released.
            setOnInvisibleListener((NdFrameInnerContent.OnInvisibleListener) this);
        }
    }

    @Override
    public void onInvisible(int reason) {
        // Only reason 1 removes the callback. The panel is released for any reason.
        if (this.friendListener != null && 1 == reason) {
            AccountManager.getInstance().removeFriendListCallback(this.friendListener);
        }
        // Guards against a panel that was never created by createContentView.
        if (this.sectionPanel != null) {
            this.sectionPanel.release();
        }
    }
}
