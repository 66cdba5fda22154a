/*
 * Adapts NdUserRankInfo to BaseUserInfoBinder for LeaderBoardItemHolder: the icon key is the
 * user's uin, the checksum is read from and written back to the rank info, and the title becomes
 * the self-name string when the uin matches AccountManager's logged-in uin. readSubtitle picks the
 * display text first, then a score, then a no-score message.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.entry.NdUserRankInfo;

final class UserRankBinder extends BaseUserInfoBinder {
    final LeaderBoardItemHolder owner;

    UserRankBinder(LeaderBoardItemHolder leaderboarditemholder) {
        super();
        this.owner = leaderboarditemholder;
    }

    @Override
    public final String readCheckSum() {
        return ((NdUserRankInfo) this.data).getCheckSum();
    }

    /**
     * Writes the given value into the rank info's checksum.
     */
    @Override
    public final void applyText(String checkSum) {
        ((NdUserRankInfo) this.data).setCheckSum(checkSum);
    }

    @Override
    public final String readTitle() {
        String uin = readIconUrl();
        if (uin != null && uin.equals(AccountManager.getInstance().getLoginUin())) {
            return this.owner.itemView.getContext().getString(StringRes.rank_self_name);
        }
        return ((NdUserRankInfo) this.data).getNickName();
    }

    @Override
    public final String readIconUrl() {
        return ((NdUserRankInfo) this.data).getUin();
    }

    @Override
    public final CharSequence readSubtitle() {
        String str;
        // Trimmed display text wins when non-empty; otherwise a score other than "0" is formatted
        // untrimmed, so " 120" gives rank_score_format with " 120". A null or "0" score gives the
        // no-score format, with the self wording when the uin is the logged-in one and the other
        // wording if not.
        String displayText = ((NdUserRankInfo) this.data).getDisplayText();
        if (displayText == null) {
            displayText = "";
        }
        String trim = displayText.trim();
        if ("".equals(trim)) {
            String score = ((NdUserRankInfo) this.data).getScore();
            if (score == null || score.trim().equals("0")) {
                String uin = readIconUrl();
                if (uin == null || !uin.equals(AccountManager.getInstance().getLoginUin())) {
                    str = this.owner.itemView.getContext().getString(StringRes.rank_no_score_format, this.owner.itemView.getContext().getString(StringRes.rank_no_score_other));
                } else {
                    str = this.owner.itemView.getContext().getString(StringRes.rank_no_score_format, this.owner.itemView.getContext().getString(StringRes.rank_no_score_self));
                }
            } else {
                str = this.owner.itemView.getContext().getString(StringRes.rank_score_format, score);
            }
        } else {
            str = trim;
        }
        return str;
    }
}
