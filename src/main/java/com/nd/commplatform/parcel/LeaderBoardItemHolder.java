/*
 * Binds a user's leaderboard row through a UserRankBinder that supplies the title, subtitle, icon
 * key and checksum from an NdUserRankInfo. bind cancels the previous icon request, fills the name,
 * description and rank badge, then loads the avatar; clear and reset return the row to default
 * text and avatar. The active UserRankIconCallback is held so each rebind or clear can destroy it
 * first.
 */
package com.nd.commplatform.parcel;

import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserRankInfo;
import com.nd.commplatform.widget.NdLeaderBoardListItem;

public class LeaderBoardItemHolder extends BaseItemHolder {
    private static final String TAG = "NdLeaderboardListItemHolder";
    BaseUserInfoBinder binder;
    private NdCallbackListener iconCallback;
    NdLeaderBoardListItem itemView;

    public LeaderBoardItemHolder(NdLeaderBoardListItem ndLeaderBoardListItem) {
        this.binder = new UserRankBinder(this);
        this.itemView = ndLeaderBoardListItem;
    }

    /**
     * A null or non-numeric rank logs and falls back to 0, which shows no badge. For example "2"
     * shows the second-place background with no text, while "15" shows the text 15 with no
     * background.
     */
    private void setRankBadge(String rankStr) {
        int rank = 0;
        try {
            rank = Integer.parseInt(rankStr);
        } catch (Exception e) {
            Log.d("NdLeaderboardListItemHolder", "Error Rank Format:" + rankStr);
        }
        switch (rank) {
            case 0:
                this.itemView.rankView.setText("");
                this.itemView.rankView.setBackgroundResource(0);
                return;
            case 1:
                this.itemView.rankView.setText("");
                this.itemView.rankView.setBackgroundResource(DrawableIds.rank_first);
                return;
            case 2:
                this.itemView.rankView.setText("");
                this.itemView.rankView.setBackgroundResource(DrawableIds.rank_second);
                return;
            case 3:
                this.itemView.rankView.setText("");
                this.itemView.rankView.setBackgroundResource(DrawableIds.rank_third);
                return;
            default:
                this.itemView.rankView.setText(rankStr);
                this.itemView.rankView.setBackgroundResource(0);
                return;
        }
    }

    public void reset() {
        // reset is clear plus a different placeholder name, so it also cancels the icon request
        // and drops the binder data.
        clear();
        this.itemView.nameView.setText(StringRes.rank_item_reset_name);
    }

    public void bind(NdUserRankInfo ndUserRankInfo) {
        cancelIconLoad();
        this.binder.setData(ndUserRankInfo);
        this.itemView.nameView.setText(this.binder.getTitle());
        this.itemView.descView.setText(this.binder.getSubtitle());
        setRankBadge(ndUserRankInfo.getUserRank());
        loadIcon(this.binder.getIconUrl(), this.binder.getIconCheckSum());
    }

    /**
     * Shows the default avatar first, so it stays when no key is given and until a loaded bitmap
     * replaces it.
     */
    protected void loadIcon(String i, String str) {
        showDefaultIcon();
        if (i != null) {
            // A null checksum is sent as an empty string; the requested size comes from
            // DateUtils.getIconSize for this view's context.
            if (str == null) {
                str = "";
            }
            AccountManager instance = AccountManager.getInstance();
            this.iconCallback = new UserRankIconCallback(this);
            instance.loadIcon(i, str, DateUtils.getIconSize(this.itemView.getContext()), this.itemView.getContext(), this.iconCallback);
        }
    }

    private void cancelIconLoad() {
        if (this.iconCallback != null) {
            this.iconCallback.destroy();
            this.iconCallback = null;
        }
    }

    public void clear() {
        cancelIconLoad();
        this.binder.setData((Object) null);
        this.itemView.nameView.setText(StringRes.rank_item_default_name);
        this.itemView.descView.setText("");
        this.itemView.rankView.setText("");
        this.itemView.rankView.setBackgroundResource(0);
        showDefaultIcon();
    }

    protected void showDefaultIcon() {
        this.itemView.avatarView.setImageResource(DrawableIds.default_avatar);
    }
}
