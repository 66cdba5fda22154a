/*
 * Runs the leaderboard header: two tabs whose views are kept in TabViewHolder objects, their
 * selection radios, and the viewer's rank text, display text and avatar. Each holder is filled
 * from two places. bindFirstTabViews or bindSecondTabViews take a tab layout, while
 * bindCommonViews takes the shared header, which also supplies the context and the text views.
 * showFirstTab and showSecondTab swap a tab into rootContainer, copy the sort and period choice
 * over from the previously current tab and make the new tab current. A radio change on the current
 * tab calls owner.reload, and updateRankInfo writes each response into the header.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdUserRankInfo;

public class LeaderboardSwitcherViewBase implements View.OnClickListener, 
            RadioGroup.OnCheckedChangeListener {
    
    private static final String TAG = "NdLeaderboardSwitcherViewBase";

    private Context context;
    private ViewGroup rootContainer;
    ImageView avatarView;
    
    private TextView scoreText;
    private ViewGroup toolbar;
    private LeaderboardSwitcherView owner;
    private String extraInfo;
    private View emptyTipView;
    private TextView rankText;
    
    /**
     * firstHolder gets its close, help and period views from its tab layout and its sort group
     * from the header. secondHolder gets close, help and sort views from its tab layout and its
     * period group from the header.
     */
    private TabViewHolder firstHolder = new TabViewHolder(this);
    private TabViewHolder secondHolder = new TabViewHolder(this);
    /**
     * Null until a tab is shown. The selection getters return 0 while it is null, but
     * setButtonsEnabled, onCheckedChanged and onClick dereference it.
     */
    private TabViewHolder currentHolder;
    /**
     * Set by the owner and applied only the next time a tab is shown.
     */
    private boolean buttonsVisible = true;
    private String leaderboardId;
    
    /**
     * Builds the score line. A count of 0 shows the empty tip and returns ""; a null or "0" score
     * returns ""; ranks below 100 use the position format. userRank must parse as a decimal int,
     * or Integer.parseInt throws NumberFormatException.
     */
    private String formatRankText(NdUserRankInfo rankInfo, int count) {
        String score = rankInfo.getScore();
        if (count == 0) {
            emptyTipView.setVisibility(View.VISIBLE);
            return "";
        }
        if (score == null || score.trim().equals("0")) {
            return "";
        }
        
        String userRank = rankInfo.getUserRank();
        int rank = Integer.parseInt(userRank);
        String userNickname = rankInfo.getNickName();
        // The viewer's own row is named with rank_self_nickname instead of the stored nickname.
        if (rankInfo.getUin().equals(AccountManager.getInstance().getLoginUin())) {
            userNickname = context.getString(StringRes.rank_self_nickname); 
        }

        if (rank < 100) {
            return context.getString(StringRes.rank_position_format, userNickname, 
                    String.valueOf(rank), count);
        }
        // Zero has already returned above, so this only turns a negative count into 1.
        count = count <= 0 ? 1 : count;
        
        // The percentage is rounded up. Rank 123 of 1000 gives ceil(12.3) = 13, which the steps
        // below round up to 15 and keep within 5..80, choosing the top-percent text.
        int percent = (int)Math.ceil(rank * 100.0 / count);
        // Past 80% the text shows the share of players beaten instead. Rank 900 of 1000 gives
        // ceil(100 * 100 / 1000) = 10, which is rounded up to a multiple of 5, clamped to 5..20
        // and used in the beat-percent text.
        if (percent > 80) {
            int remaining = (int)Math.ceil((count - rank) * 100.0 / count);
            // Rounds up to the next multiple of 5, for example 13 becomes 15; exact multiples stay
            // as they are.
            if (remaining % 5 != 0) {
                remaining = (remaining / 5 + 1) * 5;
            }
            remaining = remaining < 5 ? 5 : remaining;
            remaining = remaining > 20 ? 20 : remaining;
            return context.getString(StringRes.rank_beat_percent_format, userNickname, String.valueOf(remaining), count);
        }
        
        if (percent % 5 != 0) {
            percent = (percent / 5 + 1) * 5;
        }
        percent = percent < 5 ? 5 : percent;
        percent = percent > 80 ? 80 : percent;
        
        return context.getString(StringRes.rank_top_percent_format, userNickname, String.valueOf(percent), count);
    }

    private void loadAvatar(final NdUserRankInfo info) {
        // The default image is set first, so a previous avatar does not linger while loading; it
        // stays when uin is null or no bitmap arrives.
        avatarView.setImageResource(DrawableIds.default_avatar);
        
        final String uin = info.getUin();
        String checksum = info.getCheckSum();
        if (uin == null) {
            return;
        }
        // A missing checksum is sent as an empty string.
        if (checksum == null) {
            checksum = "";
        }
        
        AccountManager accountManager = AccountManager.getInstance();
        NdCallbackListener listener = new NdCallbackListener() {

            @Override
            public final void callback(int i, Object obj) {
                NdIcon icon = (NdIcon) obj;
                if (icon == null) {
                    return;
                }
                Bitmap avatar = icon.getImg();
                if (avatar != null) {
                    // Keeps the returned checksum on the record, so a later load of the same
                    // record sends it.
                    info.setCheckSum(icon.getCheckSum());
                    avatarView.setImageBitmap(avatar);
                }
            }
            
        };
        accountManager.loadIcon(uin, checksum, 
                DateUtils.getAvatarSize(context), context, listener);
    }
    
    /**
     * Text from the server is used when non-blank after trimming, and null counts as blank.
     * Otherwise, a null or "0" score gives a hint naming self or another player, and any other
     * score goes through score_format, for example "120".
     */
    private String formatDisplayText(NdUserRankInfo rankInfo) {
        String displayText = rankInfo.getDisplayText();
        if (displayText == null) {
            displayText = "";
        }
        displayText = displayText.trim();
        if ("".equals(displayText)) {
            String score = rankInfo.getScore();
            if (score == null || score.trim().equals("0")) {
                String uin = rankInfo.getUin();
                if (uin != null && uin.equals(AccountManager.getInstance().getLoginUin())) {
                    String userName = context.getString(StringRes.rank_hint_self);
                    displayText = context.getString(StringRes.rank_hint_format, userName);
                } else {
                    String userName = context.getString(StringRes.rank_hint_other);
                    displayText = context.getString(StringRes.rank_hint_format, userName);
                }
            } else {
                displayText = context.getString(StringRes.score_format, score);
            }
        }
        return displayText;
    }
    
    /**
     * Needs a current tab; only the self-rank and today radios are toggled.
     */
    private void setButtonsEnabled(boolean enabled) {
        currentHolder.selfRankRadio.setEnabled(enabled);
        currentHolder.todayRadio.setEnabled(enabled);
    }
    
    private void clearTexts() {
        scoreText.setText("");
        rankText.setText("");
    }
    
    public void showFirstTab() {
        // Clears the container so only one tab is attached at a time.
        rootContainer.removeAllViews();
        
        // initialize all buttons and radio buttons before attaching to rootContainer 
        firstHolder.closeButton.setOnClickListener(this);
        if (!buttonsVisible) {
            firstHolder.helpButton.setVisibility(View.INVISIBLE);
            firstHolder.helpButton.setOnClickListener(null);
        } else {
            firstHolder.helpButton.setVisibility(View.VISIBLE);
            firstHolder.helpButton.setOnClickListener(this);
        }
        // The listener is detached while the choice is restored, so setChecked does not trigger
        // owner.reload. getSelectedScopeIndex still reads the previously current tab, because
        // currentHolder changes only at the end.
        firstHolder.periodGroup.setOnCheckedChangeListener(null);
        firstHolder.todayRadio.setChecked(getSelectedScopeIndex() == 0);
        firstHolder.weekRadio.setChecked(getSelectedScopeIndex() == 1);
        firstHolder.periodGroup.setOnCheckedChangeListener(this);
        if (AccountManager.getInstance().isLoggedIn()) {
            firstHolder.periodGroup.setVisibility(View.VISIBLE);
        } else {
            firstHolder.periodGroup.setVisibility(View.GONE);
        }
        
        rootContainer.addView(firstHolder.rootView);
        
        firstHolder.sortGroup.setOnCheckedChangeListener(null);
        firstHolder.allRankRadio.setChecked(getSelectedSortIndex() == 1);
        firstHolder.friendRankRadio.setChecked(getSelectedSortIndex() == 2);
        // Self rank is checked last, so index 0 ends checked; with no earlier tab the index is 0.
        firstHolder.selfRankRadio.setChecked(getSelectedSortIndex() == 0);
        firstHolder.sortGroup.setOnCheckedChangeListener(this);
        // The first tab's sort group lives in the shared header, so showSecondTab hides it and
        // this restores it. The second tab's period group, also from the header, is hidden next
        // for the same reason.
        firstHolder.sortGroup.setVisibility(View.VISIBLE);
        
        // hide the second tab's period group
        secondHolder.periodGroup.setVisibility(View.GONE);
        
        currentHolder = firstHolder;
    }

    /**
     * Re-enables the radios that showEmptyState disabled. Only a first argument of 0 writes the
     * header; a nonzero one just clears the texts when rankInfo is null. With 0: a record shows
     * score, display text and avatar; no record and a total of 0 clears the texts; no record with
     * a nonzero total shows rank_none.
     */
    public void updateRankInfo(int rankInfoCount, NdUserRankInfo rankInfo, int totalCount) {
        setButtonsEnabled(true);
        if (rankInfoCount != 0) {
            if (rankInfo == null) {
                clearTexts();
            }
            return;
        }
        if (rankInfo != null) {
            scoreText.setText(formatRankText(rankInfo, totalCount));
            rankText.setText(formatDisplayText(rankInfo));
            loadAvatar(rankInfo);
        } else if (totalCount == 0) {
            clearTexts();
        } else {
            showNoDataState();
        }
    }
    
    public void bindFirstTabViews(View rootView) {
        firstHolder.rootView = rootView;
        firstHolder.closeButton = (Button) rootView.findViewById(IdRes.closeButton); 
        firstHolder.helpButton = (Button) rootView.findViewById(IdRes.help_button);
        firstHolder.periodGroup = (RadioGroup) rootView.findViewById(IdRes.first_period_group);
        firstHolder.todayRadio = (RadioButton) rootView.findViewById(IdRes.first_today_radio);
        firstHolder.weekRadio = (RadioButton) rootView.findViewById(IdRes.first_week_radio);
    }
    
    public void setRootContainer(ViewGroup rootContainer) {
        this.rootContainer = rootContainer;
    }
    
    public void setOwner(LeaderboardSwitcherView owner) {
        this.owner = owner;
    }
    
    public void setExtraInfo(String extra) {
        extraInfo = extra;
    }
    
    public void setButtonsVisible(boolean visible) {
        buttonsVisible = visible;
    }

    public void showSecondTab() {
        rootContainer.removeAllViews();
        
        // initialize all buttons and radio buttons before attaching to rootContainer 
        secondHolder.closeButton.setOnClickListener(this);
        if (!buttonsVisible) {
            secondHolder.helpButton.setVisibility(View.INVISIBLE);
            secondHolder.helpButton.setOnClickListener(null);
        } else {
            secondHolder.helpButton.setVisibility(View.VISIBLE);
            secondHolder.helpButton.setOnClickListener(this);
        }
        // Same order as showFirstTab: listeners come off while the previous tab's choice is copied
        // in, then go back on.
        secondHolder.sortGroup.setOnCheckedChangeListener(null);
        secondHolder.allRankRadio.setChecked(getSelectedSortIndex() == 1);
        secondHolder.friendRankRadio.setChecked(getSelectedSortIndex() == 2);
        secondHolder.selfRankRadio.setChecked(getSelectedSortIndex() == 0);
        secondHolder.sortGroup.setOnCheckedChangeListener(this);
        secondHolder.sortGroup.setVisibility(View.VISIBLE);
        rootContainer.addView(secondHolder.rootView);
        
        secondHolder.periodGroup.setOnCheckedChangeListener(null);
        secondHolder.todayRadio.setChecked(getSelectedScopeIndex() == 0);
        secondHolder.weekRadio.setChecked(getSelectedScopeIndex() == 1);
        secondHolder.periodGroup.setOnCheckedChangeListener(this);
        if (AccountManager.getInstance().isLoggedIn()) {
            secondHolder.periodGroup.setVisibility(View.VISIBLE);
        } else {
            secondHolder.periodGroup.setVisibility(View.GONE);
        }
        // hide the first tab's sort group
        firstHolder.sortGroup.setVisibility(View.GONE);
        
        currentHolder = secondHolder;
    }
    
    public void bindSecondTabViews(View rootView) {
        secondHolder.rootView = rootView;
        secondHolder.closeButton = (Button) rootView.findViewById(IdRes.closeButton); 
        secondHolder.helpButton = (Button) rootView.findViewById(IdRes.help_button);
        secondHolder.sortGroup = (RadioGroup) rootView.findViewById(IdRes.second_sort_group);
        secondHolder.allRankRadio = (RadioButton) rootView.findViewById(IdRes.all_rank_radio);
        secondHolder.friendRankRadio = (RadioButton) rootView.findViewById(IdRes.friend_rank_radio);
        secondHolder.selfRankRadio = (RadioButton) rootView.findViewById(IdRes.self_rank_radio);
    }
    
    public void setLeaderboardId(String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }

    /**
     * Hides the tip that formatRankText may have shown and shows rank_loading until updateRankInfo
     * writes real text.
     */
    public void showEmptyState() {
        setButtonsEnabled(false);
        
        emptyTipView.setVisibility(View.GONE);
        
        scoreText.setText(StringRes.rank_loading);
        rankText.setText("");
    }
    
    public void setEmptyTipView(View emptyTipView) {
        this.emptyTipView = emptyTipView;
    }
    
    /**
     * Get current selected sort index
     * 
     * @return 0 - self rank; 1 - all rank; 2 - friend rank
     */
    public int getSelectedSortIndex() {
        // With no tab yet, or none of the sort radios checked, this returns 0, the self-rank
        // index.
        if (currentHolder == null) {
            return 0;
        }
        if (currentHolder.allRankRadio.isChecked()) {
            return 1;
        }
        return currentHolder.friendRankRadio.isChecked() ? 2 : 0;
    }
    
    /**
     * Get current selected time scope
     * 
     * @return 0 - today; 1 - this week
     */
    public int getSelectedScopeIndex() {
        // Returns 1 only when week is checked and today is not; in every other case, including no
        // tab yet, it returns 0.
        return currentHolder != null && !currentHolder.todayRadio.isChecked() 
                && currentHolder.weekRadio.isChecked() ? 1 : 0;
    }
    
    public void showNoDataState() {
        scoreText.setText(StringRes.rank_none);
    }
    
    /**
     * Must run before a tab is shown and before any text is formatted. It sets the context and
     * text views, plus the sort and period groups that showFirstTab and showSecondTab use.
     */
    public void bindCommonViews(View view) {
        context = view.getContext();
        
        firstHolder.sortGroup = (RadioGroup) view.findViewById(IdRes.first_sort_group);
        firstHolder.allRankRadio = (RadioButton) view.findViewById(IdRes.all_rank_radio);
        firstHolder.friendRankRadio = (RadioButton) view.findViewById(IdRes.friend_rank_radio);
        firstHolder.selfRankRadio = (RadioButton) view.findViewById(IdRes.self_rank_radio);
        
        toolbar = (ViewGroup) view.findViewById(IdRes.toolbar);
        avatarView = (ImageView) view.findViewById(IdRes.avatar);
        scoreText = (TextView) view.findViewById(IdRes.score_text);
        rankText = (TextView) view.findViewById(IdRes.rank_text);

        // Toolbar visibility is decided once, from the login state at bind time.
        if (AccountManager.getInstance().isLoggedIn()) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        
        secondHolder.periodGroup = (RadioGroup) view.findViewById(IdRes.second_period_group);
        secondHolder.todayRadio = (RadioButton) view.findViewById(IdRes.second_today_radio);
        secondHolder.weekRadio = (RadioButton) view.findViewById(IdRes.second_week_radio);
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the groups of the current tab react; the other holder's groups keep this listener
        // but are ignored. Both groups trigger the same full reload.
        if (group == currentHolder.sortGroup) {
            owner.reload();
        } else if (group == currentHolder.periodGroup) {
            owner.reload();
        }
    }

    @Override
    public void onClick(View view) {
        // Close goes back with no message; help opens the info dialog with the leaderboard id and
        // the extras from the latest response.
        if (view == currentHolder.closeButton) {
            PageRouter.goBack((MessageBundle) null);
        } else if (view == currentHolder.helpButton) {
            // invoke info dialog
            MessageDialog.show(context.getString(StringRes.leaderboard_info_title), 
                    3, leaderboardId, extraInfo);
        }
    }

}
