/*
 * Handles gestures on the card gallery. A vertical drag over the selected card starts an add or
 * remove operation, and a tap opens it. scrollX and scrollY add up the scroll distances since the
 * last onDown. canSwitch allows only one operation per gesture. Selection comes from the page
 * touch listeners through selectedRow, selectedColumn and loadingFlag. Any operation sets
 * scrollOffset to 2 and starts a ResultWaitThread, so its reply refreshes the gallery through code
 * 5.
 */
package com.lorveza;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class ShopGestureListener implements GestureDetector.OnGestureListener {
	
	private int scrollY=0;
	private final int verticalThreshold=80;
	private final int horizontalThreshold=50;
	private boolean canSwitch=true;
	private int scrollX=0;
	CardShopSecondary shop;
	
	ShopGestureListener(CardShopSecondary _shop){
		shop=_shop;
	}
	
	@Override
	public final boolean onDown(final MotionEvent e) {
		Log.e("onDown", "onDown");
		// Each new gesture starts from zero movement and allows one operation again.
		scrollY=0;scrollX=0;canSwitch=true;
		return false;
	}

	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		Log.e("onFling", "onFling");
		return false;
	}

	@Override
	public final void onLongPress(final MotionEvent e) {
		Log.e("onLongPress", "onLongPress");
	}

	@Override
	public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
			final float distanceY) {
		Log.e("onScroll", "onScroll");
		// Any scroll cancels the pending tap selection, so a drag never also opens the card.
		shop.loadingFlag=false;
		if (shop.selectedRow>=0&&shop.selectedColumn>=0) {
			// distanceY is the previous y minus the current y, so an upward drag adds up as
			// positive. Three calls of 30 give scrollY 90, which passes the 80 threshold if
			// |scrollX| stays under 50.
			scrollX+=distanceX;scrollY+=distanceY;
			if (scrollY>0&&Math.abs(scrollY)>verticalThreshold&&Math.abs(scrollX)<horizontalThreshold){
				// An upward drag acts only on a card in state 1 and sends the operation with
				// addingCard false.
				if (CardShopSecondary.getSelectedCardState(shop)==1&&canSwitch) {
					// scrollY resets and canSwitch is cleared, so dragging further in the same
					// gesture sends nothing more.
					scrollY=0;
					canSwitch=false;KaKa.bargainReady=false;CardShopSecondary.addingCard=false;
					CardShopSecondary.requestCardOperation();
					shop.scrollOffset=2;
					CardShopSecondary.cardShopData = new ResultWaitThread(shop);
				}
				// Once the vertical threshold is crossed the scroll is consumed, even if the
				// card's state didn't match.
				return true;
			}else if (scrollY<0&&Math.abs(scrollY)>verticalThreshold&&Math.abs(scrollX)<horizontalThreshold){
				// A downward drag acts only on a card in state 2 and sends the operation with
				// addingCard true.
				if (CardShopSecondary.getSelectedCardState(shop)==2&&canSwitch) {
					scrollY=0;
					canSwitch=false;KaKa.bargainReady=false;CardShopSecondary.addingCard=true;
					CardShopSecondary.requestCardOperation();
					shop.scrollOffset=2;
					CardShopSecondary.cardShopData = new ResultWaitThread(shop);
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public final void onShowPress(final MotionEvent e) {
	}

	@Override
	public final boolean onSingleTapUp(final MotionEvent e) {
		Log.e("onSingleTapUp", "onSingleTapUp");
		// A tap acts only when a cell was touched and no scroll has cleared loadingFlag since. The
		// flag is cleared here, so one selection opens at most once.
		if (shop.selectedRow>=0&&shop.selectedColumn>=0&&shop.loadingFlag){
			shop.loadingFlag=false;
			if (CardShopSecondary.getSelectedCardState(shop)==3){
				// a card not owned: its detail, as the view button asks for it
				KaKa.bargainReady=true;
				CardShopSecondary.requestCardRefresh();
			}else{
				// Any state other than 3 opens the operation dialog for that state.
				shop.showOperationDialog(CardShopSecondary.getSelectedCardState(shop));
			}
		}
		return true;
	}

}
