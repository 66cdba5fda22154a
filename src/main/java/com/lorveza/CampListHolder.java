/*
 * Holds the three views of one camp list row, which CampListAdapter sets up after inflating the
 * row.
 */
package com.lorveza;

import android.widget.ImageView;
import android.widget.LinearLayout;

public final class CampListHolder {
    public ImageView campIcon;
    public LinearLayout dialogLayout;
    public LinearLayout root;
    final CardMarket owner;

    public CampListHolder(CardMarket market) {
        super();
        owner = market;
    }
}
