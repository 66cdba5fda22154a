package com.lorveza;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Dispatches Interactive's UI messages by their what code; codes 1 to 20 are handled and any other
 * code is ignored. Listeners post these codes. Most cases do one of three jobs: reset the pressed
 * state or visibility of buttons, show a success toast and refresh a list, or finish loading a
 * paged list. Codes 1 and 6 form a pair around refreshPending: 6 shows the second control button
 * set and sets the flag, and 1 calls showControlButtons with 4 and clears it.
 */
final class InteractiveHandler extends Handler {
    final Interactive interactive;

    InteractiveHandler(Interactive interactive) {
        this.interactive = interactive;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Acts only while refreshPending is set. Repeated back keys, focus events or editor
            // actions after the first do nothing until code 6 sets the flag again.
            case 1:
                if (interactive.refreshPending) {
                    KaKa.showControlButtons(KaKa.appContext, KaKa.rootView, 4);
                    interactive.refreshPending = false;
                    return;
                }
                return;
            // Releases the pressed look of all four tab buttons.
            case 2:
                interactive.radioHallButton.setPressed(false);
                interactive.publishButton.setPressed(false);
                interactive.privateInfoButton.setPressed(false);
                interactive.friendButton.setPressed(false);
                return;
            // Restores the add-friend and delete-private-info buttons to unpressed and visible.
            case 3:
                interactive.addFriendButton.setPressed(false);
                interactive.delPrivateInfoButton.setPressed(false);
                interactive.addFriendButton.setVisibility(View.VISIBLE);
                interactive.delPrivateInfoButton.setVisibility(View.VISIBLE);
                return;
            // Private info page loaded. A dirty flag marks a fresh load, so the whole view is
            // rebuilt. On the last page the loading footer is removed; on an earlier page only its
            // progress is hidden. For example, page 3 of 3 drops the footer, while page 2 of 3
            // keeps it. Then the list is redrawn.
            case 4:
                if (interactive.privateDirty) {
                    interactive.showPrivateInfo();
                    return;
                } else if (KaKa.privateInfoPage == KaKa.privateInfoLastPage) {
                    if (interactive.footerLayout != null) {
                        interactive.privateInfoListView.removeFooterView(interactive.footerLayout);
                    }
                } else if (interactive.footerProgress != null) {
                    interactive.footerProgress.setVisibility(View.INVISIBLE);
                }
                Interactive.refreshPrivateInfoList(interactive);
                return;
            // Deletion done: the toast comes first, then the private info list is redrawn.
            case 5:
                Interactive.toast(interactive, "删除私有信息成功");
                Interactive.refreshPrivateInfoList(interactive);
                return;
            // Only acts while refreshPending is clear, so repeated touches show the buttons once
            // until code 1 resets the flag.
            case 6:
                if (!interactive.refreshPending) {
                    Interactive.showControlButton2();
                    interactive.refreshPending = true;
                    return;
                }
                return;
            case 7:
                // Same paging logic as code 4, driven by broadcastDirty and the radio hall page
                // counters.
                if (interactive.broadcastDirty) {
                    interactive.showRadioHall();
                    return;
                } else if (KaKa.radioHallPage == KaKa.radioHallLastPage) {
                    if (interactive.footerLayout != null) {
                        interactive.radioHallListView.removeFooterView(interactive.footerLayout);
                    }
                } else if (interactive.footerProgress != null) {
                    interactive.footerProgress.setVisibility(View.INVISIBLE);
                }
                Interactive.refreshRadioHallList(interactive);
                return;
            // After a post, returnFlag picks the list to return to. A value of 0 shows the radio
            // hall and 1 shows the publish list; any other value only leaves the toast.
            case 8:
                Interactive.toast(interactive, "发表成功");
                if (Interactive.returnFlag == 0) {
                    interactive.showRadioHall();
                    return;
                } else if (Interactive.returnFlag == 1) {
                    interactive.showPublish();
                    return;
                } else {
                    return;
                }
            // Deleting a broadcast is confirmed by a toast, and the publish list is then redrawn.
            case 9:
                Interactive.toast(interactive, "删除广播成功");
                Interactive.refreshPublishList(interactive);
                return;
            // Same paging logic as code 4, driven by publishListDirty and the publish page
            // counters.
            case 10:
                if (interactive.publishListDirty) {
                    interactive.showPublish();
                    return;
                } else if (KaKa.publishPage == KaKa.publishLastPage) {
                    if (interactive.footerLayout != null) {
                        interactive.publishListView.removeFooterView(interactive.footerLayout);
                    }
                } else if (interactive.footerProgress != null) {
                    interactive.footerProgress.setVisibility(View.INVISIBLE);
                }
                Interactive.refreshPublishList(interactive);
                return;
            // Restores the delete-publish button to unpressed and visible.
            case 11:
                interactive.delPublishButton.setPressed(false);
                interactive.delPublishButton.setVisibility(View.VISIBLE);
                return;
            // A sent message returns to the tab it came from: tab 2 reopens private info and tab 3
            // the friends list. Any other tab gets no toast.
            case 12:
                if (Interactive.currentTab == 2) {
                    Interactive.toast(interactive, "发送成功");
                    interactive.showPrivateInfo();
                    return;
                } else if (Interactive.currentTab == 3) {
                    Interactive.toast(interactive, "发送成功");
                    interactive.showFriends();
                    return;
                } else {
                    return;
                }
            // Restores the view-friend and delete-friend buttons to unpressed and visible.
            case 13:
                interactive.viewFriendButton.setPressed(false);
                interactive.delFriendButton.setPressed(false);
                interactive.delFriendButton.setVisibility(View.VISIBLE);
                interactive.viewFriendButton.setVisibility(View.VISIBLE);
                return;
            // Toasts the friend deletion and redraws the friend list.
            case 14:
                Interactive.toast(interactive, "删除好友成功");
                Interactive.refreshFriendList(interactive);
                return;
            // Same paging logic as code 4, driven by friendListDirty and the friend page counters.
            case 15:
                if (interactive.friendListDirty) {
                    interactive.showFriends();
                    return;
                } else if (KaKa.friendPage == KaKa.friendLastPage) {
                    if (interactive.footerLayout != null) {
                        interactive.friendListView.removeFooterView(interactive.footerLayout);
                    }
                } else if (interactive.footerProgress != null) {
                    interactive.footerProgress.setVisibility(View.INVISIBLE);
                }
                Interactive.refreshFriendList(interactive);
                return;
            case 16:
                Interactive.showFriendDetail(interactive);
                return;
            // Friend message paging compares KaKa.requestFlag with friendMsgLastPage. Unlike the
            // other list cases it has no dirty flag, so it only adjusts the footer and redraws.
            case 17:
                if (KaKa.requestFlag == KaKa.friendMsgLastPage) {
                    if (interactive.footerLayout != null) {
                        interactive.friendMsgListView.removeFooterView(interactive.footerLayout);
                    }
                } else if (interactive.footerProgress != null) {
                    interactive.footerProgress.setVisibility(View.INVISIBLE);
                }
                Interactive.refreshFriendMsgList(interactive);
                return;
            // Resets friendMsgPosition to -1 before redrawing privateInfoAdapter.
            case 18:
                Interactive.toast(interactive, "添加好友成功");
                Interactive.friendMsgPosition = -1;
                Interactive.privateInfoAdapter.notifyDataSetChanged();
                return;
            // Only a toast is shown; no list is refreshed.
            case 19:
                Interactive.toast(interactive, "挑战已经送出，好友将接受或者拒绝你的挑战！");
                return;
            // Redraws the friend list with no toast.
            case 20:
                Interactive.refreshFriendList(interactive);
                return;
            default:
                return;
        }
    }
}
