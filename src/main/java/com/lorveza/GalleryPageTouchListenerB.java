/*
 * Used on the missing-cards tab, with the same steps as GalleryPageTouchListener. A touch on one
 * of the page's eight cells stores the view, the page, the column and a set loadingFlag in the
 * shop, for the gesture listener. It returns false so the event goes on.
 */
package com.lorveza;

import android.view.MotionEvent;
import android.view.View;

final class GalleryPageTouchListenerB implements View.OnTouchListener {
	private final CampCardHolder cells;
	private final int page;
	CampCardGalleryAdapter adapter;
	
	GalleryPageTouchListenerB(CampCardGalleryAdapter _adapter, final CampCardHolder holder, final int position){
		adapter=_adapter;
		this.cells=holder;
		this.page=position;
	}
	
	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		for (int k = 0; k < 8; k++) {
			// k is the cell's column within the page, from 0 to 7.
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
