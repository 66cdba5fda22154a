/*
 * Holds the views of one leaderboard tab. LeaderboardSwitcherViewBase creates two of these and
 * fills each from a tab layout and from the shared header, then works through whichever one is
 * current.
 */
package com.nd.commplatform.parcel;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class TabViewHolder {
    final LeaderboardSwitcherViewBase parent;
    public View rootView;
    public Button closeButton;
    public Button helpButton;
    public RadioGroup periodGroup;
    public RadioButton todayRadio;
    public RadioButton weekRadio;
    public RadioGroup sortGroup;
    public RadioButton allRankRadio;
    public RadioButton friendRankRadio;
    public RadioButton selfRankRadio;

    TabViewHolder(LeaderboardSwitcherViewBase parent) {
        this.parent = parent;
    }
    
}
