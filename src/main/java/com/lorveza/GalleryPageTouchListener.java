/*
 * Used on the owned-cards tab. On touch it finds which of the page's eight cells was hit, then
 * records that view, the page and the column in the shop and sets loadingFlag. ShopGestureListener
 * later reads these. It returns false, so the event is not consumed.
 */
package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

final class GalleryPageTouchListener implements View.OnTouchListener {
	private final CampCardHolder cells;
	private final int page;
	CampCardGalleryAdapter adapter;
	
	GalleryPageTouchListener(CampCardGalleryAdapter _adapter, final CampCardHolder holder, final int position){
		adapter=_adapter;
		this.cells=holder;
		this.page=position;
	}
	
	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		for (int k = 0; k < 8; k++) {
			// The match is by identity against the cells of this listener's own page, so a view
			// from another page never matches.
			if (cells.cells[k]==v){
				adapter.shop.anchorView=v;
				adapter.shop.loadingFlag=true;
				adapter.shop.selectedRow=page;
				adapter.shop.selectedColumn=k;
			}
		}
		return false;
	}

}
