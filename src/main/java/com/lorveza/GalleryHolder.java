/*
 * Holds the eight card slot layouts of one gallery page. The array size matches the eight slots
 * that CardGalleryAdapter loops over.
 */
package com.lorveza;

import android.widget.LinearLayout;

public final class GalleryHolder {
    final CardGroupSecondary owner;
    // 组内卡牌视图
    public LinearLayout[] layouts;

    public GalleryHolder(CardGroupSecondary secondary) {
        super();
        owner = secondary;
        layouts = new LinearLayout[8];
    }
}
