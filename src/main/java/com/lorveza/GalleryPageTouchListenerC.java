/*
 * Used on the all-cards tab, with the same steps as the other page listeners. The touched cell's
 * view, page and column go into the shop, with loadingFlag set, so a later tap or drag knows which
 * card is meant. It returns false so the event is not consumed.
 */
package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

final class GalleryPageTouchListenerC implements View.OnTouchListener {
	private final CampCardHolder cells;
	private final int page;
	CampCardGalleryAdapter adapter;
	
	GalleryPageTouchListenerC(CampCardGalleryAdapter _adapter, final CampCardHolder holder, final int position){
		adapter=_adapter;
		this.cells=holder;
		this.page=position;
	}
	
	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		for (int k = 0; k < 8; k++) {
			// Only a cell of this page's holder can match. Any other view leaves the selection
			// unchanged.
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
