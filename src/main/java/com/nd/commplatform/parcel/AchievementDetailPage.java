/*
 * Shows one achievement's name, description, display text and icon, with a share button for the
 * viewer's own unlocked achievements. openAchievement puts the achievement and a uin into a bundle
 * under message id 3003 and opens page 107. When the page is shown with autoFill, restoreArguments
 * reads and removes that bundle and sets the title. onShow then picks the share button's
 * visibility, and fillViews fills the text views and starts the icon load. The icon first shows a
 * default drawable and is later replaced by the icon delivered through the AccountManager
 * callback.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class AchievementDetailPage extends NdFrameInnerContent {

    /**
     * Key for the achievement in the message bundle; restoreArguments reads it back with the same
     * key.
     */
    public static final String ACHIEVEMENT_KEY = "NdAppAchieveInfo";

    NdAppAchieveInfo achievementInfo;
    private String uin;

    private TextView nameView;
    private TextView descView;
    private TextView displayView;
    ImageView iconView;
    private Button shareButton;

    public AchievementDetailPage(Context context) {
        super(context);
    }

    /**
     * The message id 3003 must match the id that restoreArguments reads and removes.
     */
    public static void openAchievement(NdAppAchieveInfo app, String uin) {
        MessageBundle bundle = new MessageBundle(3003);
        bundle.put(ACHIEVEMENT_KEY, app);
        bundle.put("uin", uin);
        PageRouter.openPage(107, bundle);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.achievement_detail_page, null);
    }

    @Override
    protected void initTitleBar() {
        showTitleBar = true;
        showBackButton = true;
        title = "";
        rightButtonEnabled = false;
        rightButtonText = null;
        rightButtonListener = null;
        showBottomBar = true;
        homeButtonVisible = true;
    }

    @Override
    protected void initContentView(View view) {
        iconView = (ImageView) findViewById(IdRes.achievement_icon);
        nameView = (TextView) findViewById(IdRes.achievement_name);
        descView = (TextView) findViewById(IdRes.achievement_desc);
        displayView = (TextView) findViewById(IdRes.achievement_display);

        shareButton = (Button) findViewById(IdRes.share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads achievementInfo at click time, so the share carries the id of the
                // achievement loaded by the latest autoFill show.
                MessageDialog.share(getContext().getString(
                        StringRes.achievement_share_text), 2,
                        achievementInfo.getAchievementId());
            }
        });
    }

    @Override
    protected void onShow(boolean autoFill, int anim) {
        if (autoFill) {
            restoreArguments();
            if (achievementInfo != null) {
                // A null uin counts as the logged-in user's own list. For example, another user's
                // unlocked achievement, or the viewer's own locked one, hides the button.
                if ((uin == null
                        || uin.equals(AccountManager.getInstance().getLoginUin()))
                        && achievementInfo.isUnlock()) {
                    shareButton.setVisibility(View.VISIBLE);
                } else {
                    shareButton.setVisibility(View.GONE);
                }

                fillViews();
            }
        }
    }

    private void fillViews() {
        if (achievementInfo != null) {
            nameView.setText(achievementInfo.getAchievementName());
            descView.setText(achievementInfo.getDescription());
            displayView.setText(achievementInfo.getDisplayText());
            loadIcon();
        }
    }

    private void loadIcon() {
        // lock is simply the inverse of isUnlock().
        boolean lock;
        if (!achievementInfo.isUnlock()) {
            lock = true;
        } else {
            lock = false;
        }

        // A locked achievement gets a grayed copy of the default icon as its placeholder, and an
        // unlocked one gets the plain drawable, until the real icon arrives.
        if (lock) {
            Bitmap actIcon = BitmapFactory.decodeResource(getContext()
                    .getResources(), DrawableIds.achievement_default_icon);
            iconView.setImageBitmap(BitmapUtil.toGray(actIcon));
        } else {
            iconView.setImageResource(DrawableIds.achievement_default_icon);
        }

        AccountManager accountManager = AccountManager.getInstance();
        NdCallbackListener callback = new NdCallbackListener() {
            @Override
            public final void callback(int what, Object obj) {
                NdIcon icon = (NdIcon) obj;
                // The placeholder is replaced only when what is 0 and a bitmap came back; on any
                // other result the default icon stays.
                if (icon != null && what == 0) {
                    Bitmap img = icon.getImg();
                    if (img != null) {
                        // Stores the returned checksum on the achievement, so the next loadIcon
                        // call for it passes the newer value.
                        achievementInfo.setCheckSum(icon.getCheckSum());
                        if (!achievementInfo.isUnlock()) {
                            iconView.setImageBitmap(BitmapUtil.toGray(img));
                        } else {
                            iconView.setImageBitmap(img);
                        }

                    }
                }
            }
        };

        addCallback(callback);
        // The achievement id is the key for the icon, and the current checksum goes with it.
        accountManager.loadIcon(achievementInfo.getAchievementId(),
                achievementInfo.getCheckSum(), 1, getContext(), callback);
    }

    private void restoreArguments() {
        // removeMessage runs even when no bundle was found. A later show without a new bundle
        // therefore keeps the previous achievement and uin.
        MessageBundle bundle = PageRouter.getMessage(3003);
        if (bundle != null) {
            achievementInfo = (NdAppAchieveInfo) bundle
                    .get(ACHIEVEMENT_KEY);
            uin = (String) bundle.get("uin");
        }
        PageRouter.removeMessage(3003);
        // The title tracks the achievement name, or is empty when there is none; refreshTitle
        // pushes it to the title bar.
        if (achievementInfo != null) {
            title = achievementInfo.getAchievementName();
        } else {
            title = "";
        }
        refreshTitle();
    }
}
