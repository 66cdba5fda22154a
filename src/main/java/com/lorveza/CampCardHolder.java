/*
 * Holds the eight cell layouts of one gallery page for CampCardGalleryAdapter.
 */
package com.lorveza;

import android.widget.LinearLayout;

public final class CampCardHolder {
	public LinearLayout[] cells;
	
	CardShopSecondary shop;
	
	public CampCardHolder(CardShopSecondary _shop){
		shop=_shop;
		cells=new LinearLayout[8];
	}
}
