/*
 * Binds a leaderboard category row: bind cancels any pending icon request, shows the name and
 * default icon, then asks AccountManager for the icon by leaderboard id and checksum. The current
 * LeaderBoardIconCallback is kept so a rebind or reset can destroy it before a new request or
 * before clearing the row.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdRankInfo;
import com.nd.commplatform.widget.NdCategoryPlusImageItem;

public class LeaderBoardCategoryHolder extends BaseItemHolder {
    private static final String TAG = "NdLeaderBoardCategoryListItemHolder";
    private NdCallbackListener callback;
    NdCategoryPlusImageItem itemView;
    NdRankInfo rankInfo;

    public LeaderBoardCategoryHolder(NdCategoryPlusImageItem categoryPlusImageItem) {
        this.itemView = categoryPlusImageItem;
    }

    private void loadIcon() {
        String leaderBoardId = this.rankInfo.getLeaderBoardId();
        String checkSum = this.rankInfo.getCheckSum();
        // No request is made without a leaderboard id; a missing checksum is sent as an empty
        // string.
        if (leaderBoardId != null) {
            if (checkSum == null) {
                checkSum = "";
            }
            AccountManager instance = AccountManager.getInstance();
            this.callback = new LeaderBoardIconCallback(this);
            instance.loadIcon(leaderBoardId, checkSum, 1, this.itemView.getContext(), this.callback);
        }
    }

    public void reset() {
        cancelIconLoad();
        // reset leaves rankInfo null, which LeaderBoardIconCallback checks before storing a
        // checksum.
        this.rankInfo = null;
        this.itemView.titleView.setText("");
        showDefaultIcon();
    }

    public void bind(NdRankInfo rankInfo) {
        cancelIconLoad();
        this.rankInfo = rankInfo;
        this.itemView.titleView.setText(this.rankInfo.getLeaderBoardName());
        showDefaultIcon();
        loadIcon();
    }

    protected void showDefaultIcon() {
        this.itemView.imageView.setImageResource(DrawableIds.default_leaderboard_icon);
    }

    private void cancelIconLoad() {
        if (this.callback != null) {
            this.callback.destroy();
            this.callback = null;
        }
    }
}
