/*
 * Invite screen. openInvite and sendInviteAppIntent put their arguments into a bundle under
 * message id 116 and open page 104. On an autoFill show, restoreInviteState consumes the bundle,
 * and fetchPlatformList requests the third-party platform list and adds one row per listed
 * platform to platformContainer. Each row gets the platform name, an icon loaded through its own
 * callback, and a click handler that passes the platform to PlatformSelector. The invite button
 * hands the stored description and app id to PlatformPageLauncher.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.Iterator;
import java.util.List;

public class InvitePage extends NdFrameInnerContent {

    String inviteDesc;

    /**
     * Initialised from the account when the page is built; restoreInviteState replaces it only
     * when the bundle carries "app".
     */
    int appId = AccountManager.getInstance().getAppId();
    private View inviteButton;

    LinearLayout platformContainer;

    public static void openInvite(Context context, String inviteDesc, int appId) {
        MessageBundle bundle = new MessageBundle(116);
        bundle.put("inviteDesc", inviteDesc);
        bundle.put("app", appId);
        PageRouter.openPage(context, -1, 104, bundle);
    }

    public InvitePage(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.invite_page, null);
    }

    @Override
    protected void initTitleBar() {
        showTitleBar = true;
        showBackButton = true;
        title = getContext().getString(StringRes.invite_title);
        rightButtonEnabled = false;
        showBottomBar = true;
        homeButtonVisible = true;

    }

    @Override
    protected void initContentView(View view) {
        inviteButton = findViewById(IdRes.invite_button);
        inviteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Uses inviteDesc and appId as they are at click time, that is, after the latest
                // restoreInviteState.
                PlatformPageLauncher.launch(inviteDesc, appId);
            }
        });
        platformContainer = (LinearLayout) findViewById(IdRes.platformContainer);
    }

    @Override
    protected void onShow(boolean autoFill, int act) {
        if (autoFill) {
            restoreInviteState();
            fetchPlatformList();
        }
    }

    private void fetchPlatformList() {
        NdCallbackListener callback = new NdCallbackListener() {
            @Override
            public final void callback(int what, Object obj) {
                List list = (List)obj;
                showLoading(false);
                // The rows are built only when what is 0 and a list came back; the spinner is
                // hidden in every case.
                if (what == 0 && list != null) {
                    LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    Iterator iterator = list.iterator();
                    // Runs until the iterator is exhausted or the type check below returns. For
                    // example, types 1, 1, 2, 1 give two rows.
                    do {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        NdThirdPartyPlatform platform = (NdThirdPartyPlatform)iterator.next();
                        // only platforms of type 1 are listed; the first other type ends the list
                        if (platform.getType().equals(String.valueOf(1))) {
                            View item = inflater.inflate(LayoutIds.invite_platform_item, null);
                            // Rows are appended in list order under any views already in the
                            // container.
                            platformContainer.addView(item);
                            final ImageView iconView = (ImageView)item.findViewById(IdRes.platformIcon);
                            final TextView nameView = (TextView)item.findViewById(IdRes.platformName);
                            nameView.setText(platform.getName());
                            // Each row gets its own callback that captures that row's iconView, so
                            // icons land in the right row whatever order they arrive in; on
                            // failure the row keeps its layout default.
                            NdCallbackListener iconCallback = new NdCallbackListener() {
                                @Override
                                public final void callback(int what, Object obj) {
                                    NdIcon icon = (NdIcon)obj;
                                    if (what == 0 && icon != null && icon.getImg() != null) {
                                        iconView.setImageBitmap(icon.getImg());
                                    }
                                }
                            };
                            AccountManager.getInstance().getPlatformIcon(platform.getType(), platform.getCheckSum(), getContext(), iconCallback);
                            // The platform is kept as the row's tag, and the click handler reads
                            // it back from the clicked view.
                            item.setTag(platform);
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    NdThirdPartyPlatform platform = (NdThirdPartyPlatform)view.getTag();
                                    if (platform != null) {
                                        PlatformSelector.select(InvitePage.this, platform);
                                    }
                                }
                            });
                        } else {
                            return;
                        }

                    } while (true);
                }
            }
        };

        addCallback(callback);
        // The spinner is shown just before the request, and the callback hides it whatever the
        // result.
        showLoading(true);
        AccountManager.getInstance().fetchPlatformList(getContext(), callback);
    }

    /**
     * Puts only the app id, so restoreInviteState finds no "inviteDesc" entry in this bundle.
     */
    public static void sendInviteAppIntent(int appId) {
        MessageBundle bundle = new MessageBundle(116);
        bundle.put("app", appId);
        PageRouter.openPage(104, bundle);
    }

    private void restoreInviteState() {
        MessageBundle bundle = PageRouter.getMessage(116);
        if (bundle != null) {
            this.inviteDesc = (String) bundle
                    .get("inviteDesc");
            Integer appId = (Integer) bundle.get("app");
            if (appId != null) {
                this.appId = appId.intValue();
            }
            // The bundle is removed only when one was found; a show without one keeps the previous
            // description and app id.
            PageRouter.removeMessage(116);
        }
    }
}
