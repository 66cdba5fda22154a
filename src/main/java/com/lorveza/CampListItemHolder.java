package com.lorveza;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * View references for one camp list row, filled in by CampListDialogAdapter.
 */
public final class CampListItemHolder {
	public LinearLayout header;
	public ImageView icon;
	public LinearLayout body;
	
	CardShopSecondary shop;
	
	public CampListItemHolder(CardShopSecondary _shop){
		shop=_shop;
	}
}
