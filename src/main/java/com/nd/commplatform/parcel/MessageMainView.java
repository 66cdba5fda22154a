/*
 * Hosts two tabs over one container: the message list and the request list. Each list is created
 * lazily on first selection and swapped in as the radio group changes. An unread count pair, with
 * index 0 for messages and 1 for requests, comes from the panel helper or the latest notification
 * counts and decides which tab opens first. Opening or clearing a tab zeroes its count and clears
 * its notifications. The clear button reloads whichever tab is checked, and each later show
 * releases the checked tab's list.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.nd.commplatform.service.NdNewMessageNotification;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

public class MessageMainView extends NdFrameInnerContent {
    private static final String TAG = "ND3MessageMainView";
    private Button clearButton;
    private RelativeLayout container;
    RadioButton firstTab;
    private MessageListView messageListView;
    private RadioGroup tabGroup;
    private int[] unreadCounts;
    /**
     * One layout params object, matching the parent both ways, is reused by both lists, since only
     * one list sits in the container at a time.
     */
    private RelativeLayout.LayoutParams matchParentParams = new RelativeLayout.LayoutParams(-1, -1);
    private Button settingsButton;
    RadioButton secondTab;
    private RequestListView requestListView;

    public MessageMainView(Context context) {
        super(context);
    }

    // The second tab is only preferred when it alone has unread items.
    private boolean isFirstTabPreferred() {
        boolean isFirst = true;
        if (this.unreadCounts != null) {
            isFirst = this.unreadCounts[0] > 0 || this.unreadCounts[1] <= 0;
        }
        return isFirst;
    }

    /**
     * The latest notification counts replace the stored pair when none is stored, or when both
     * stored counts are zero and fresh counts exist. A pair with any non-zero entry is kept. A
     * pair of {0,3} opens the second tab, while {2,3} or {0,0} open the first.
     */
    private void restoreSelectedTab() {
        int[] ary = NdNewMessageNotification.getLatestCounts();
        if (this.unreadCounts == null) {
            this.unreadCounts = ary;
        } else if (this.unreadCounts[0] == 0 && this.unreadCounts[1] == 0 && ary != null) {
            this.unreadCounts = ary;
        }
        if (this.unreadCounts == null || isFirstTabPreferred()) {
            this.firstTab.setChecked(true);
        } else {
            this.secondTab.setChecked(true);
        }
    }

    /**
     * Acts only on the checked tab and only if its list has been built. The list is reloaded, the
     * matching notifications cleared and its count zeroed. For requests, the pending count is
     * handed to the list before the reload.
     */
    final void clearCurrentUnread() {
        if (this.firstTab.isChecked()) {
            if (this.messageListView != null) {
                this.messageListView.reload();
                NotifyStore.clearMessageNotify();
                if (this.unreadCounts != null) {
                    this.unreadCounts[0] = 0;
                }
            }
        } else if (this.secondTab.isChecked() && this.requestListView != null) {
            if (this.unreadCounts != null) {
                this.requestListView.setUnreadCount(this.unreadCounts[1]);
            }
            this.requestListView.reload();
            NotifyStore.clearRequestNotify();
            if (this.unreadCounts != null) {
                this.unreadCounts[1] = 0;
            }
        }
    }

    private void showSettingsPage() {
        PageRouter.openPage(110, null);
    }

    @Override
    protected void initHelper(NdPlatformPanelHelper helper) {
        // The helper's unread count array becomes the pair that the tab logic reads and later
        // zeroes by index.
        this.unreadCounts = helper.getUnreadCounts();
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.message_main, null);
    }

    @Override
    protected void initTitleBar() {
        this.showTitleBar = false;
        this.showBackButton = false;
        this.showRightButton = false;
        this.rightButtonText = null;
        this.rightButtonListener = null;
        this.showBottomBar = true;
        this.fullScreen = false;
    }

    @Override
    protected void initContentView(View view) {
        this.container = (RelativeLayout) view.findViewById(IdRes.content_container);
        this.settingsButton = (Button) view.findViewById(IdRes.settings_button);
        this.settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PageRouter.openPage(110, null);
            }
        });
        this.clearButton = (Button) view.findViewById(IdRes.clear_button);
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MessageMainView.this.clearCurrentUnread();
            }
        });
        this.tabGroup = (RadioGroup) view.findViewById(IdRes.tab_group);
        this.firstTab = (RadioButton) view.findViewById(IdRes.first_tab);
        this.secondTab = (RadioButton) view.findViewById(IdRes.second_tab);
        // Each branch checks both the id and isChecked, so only the newly checked tab acts. That
        // tab gets the primary colour and the other the secondary, then its list is shown.
        this.tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == MessageMainView.this.firstTab.getId() && MessageMainView.this.firstTab.isChecked()) {
                    MessageMainView.this.firstTab.setTextColor(MessageMainView.this.getContext().getResources().getColor(ColorIds.primary_color));
                    MessageMainView.this.secondTab.setTextColor(MessageMainView.this.getContext().getResources().getColor(ColorIds.secondary_color));
                    MessageMainView.this.showMessageList();
                } else if (checkedId == MessageMainView.this.secondTab.getId() && MessageMainView.this.secondTab.isChecked()) {
                    MessageMainView.this.firstTab.setTextColor(MessageMainView.this.getContext().getResources().getColor(ColorIds.secondary_color));
                    MessageMainView.this.secondTab.setTextColor(MessageMainView.this.getContext().getResources().getColor(ColorIds.primary_color));
                    MessageMainView.this.showRequestList();
                }
            }
        });
    }

    final void showMessageList() {
        if (this.secondTab != null) {
            // Clearing the container first means only the message list is in it after the add
            // below.
            this.container.removeAllViews();
        }
        // The list is built, bound and its notifications cleared only once; later switches re-add
        // the same instance.
        if (this.messageListView == null) {
            this.messageListView = new MessageListView(super.getContext());
            this.messageListView.setOwner(this);
            this.messageListView.bindListCallback(this.messageListView);
            NotifyStore.clearMessageNotify();
            if (this.unreadCounts != null) {
                this.unreadCounts[0] = 0;
            }
        }
        // The settings button is shown only while the message tab is active.
        this.container.addView(this.messageListView, this.matchParentParams);
        // 0 is View.VISIBLE
        this.settingsButton.setVisibility(0);
    }

    final void showRequestList() {
        if (this.messageListView != null) {
            // Clearing the container first means only the request list is in it after the add
            // below.
            this.container.removeAllViews();
        }
        if (this.requestListView == null) {
            this.requestListView = new RequestListView(super.getContext());
            this.requestListView.setOwner(this);
            // The request count is set before bindListCallback starts the first refresh, and is
            // zeroed only afterwards.
            if (this.unreadCounts != null) {
                this.requestListView.setUnreadCount(this.unreadCounts[1]);
            }
            this.requestListView.bindListCallback(this.requestListView);
            NotifyStore.clearRequestNotify();
            if (this.unreadCounts != null) {
                this.unreadCounts[1] = 0;
            }
        }
        this.container.addView(this.requestListView, this.matchParentParams);
        // 8 is View.GONE
        this.settingsButton.setVisibility(8);
    }

    @Override
    protected void onShow(boolean firstShow, int reason) {
        if (firstShow) {
            // Checking a tab here fires the radio group's change listener, which builds and shows
            // that tab's list.
            restoreSelectedTab();
        } else {
            // On later shows, only the checked tab's list is released; the return keeps the
            // request list untouched once the message list is handled.
            if (this.firstTab.isChecked()) {
                this.messageListView.release();
                return;
            }
            if (this.secondTab.isChecked()) {
                this.requestListView.release();
            }
        }
    }
}
