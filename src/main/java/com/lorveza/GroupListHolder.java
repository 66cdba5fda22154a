/*
 * Holds one group row's label and its two background images, which GroupListAdapter.getView fills
 * in.
 */
package com.lorveza;

import android.widget.ImageView;
import android.widget.TextView;

public final class GroupListHolder {
    public ImageView nameBg;
    public TextView nameText;
    public ImageView textBg;
    final CardGroupSecondary owner;

    public GroupListHolder(CardGroupSecondary secondary) {
        super();
        owner = secondary;
    }
}
