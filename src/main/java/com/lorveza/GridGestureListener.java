/*
 * Acts only on single taps over the goods grid; every other gesture callback returns false or is
 * empty. A tap counts only when pendingGroup and pendingCamp are both 0 or more. CellTouchListener
 * sets them when a cell image is touched, and the cancel and confirm listeners clear them to -1.
 * The tapped cell is then handled according to the static mallTab.
 */
package com.lorveza;

import android.view.GestureDetector;
import android.view.MotionEvent;

// GridView 手势监听器，单击时处理选中的格子
final class GridGestureListener implements GestureDetector.OnGestureListener {

    final CardShop shop;
    
    GridGestureListener(CardShop shop){
        this.shop = shop;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
        float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
        float distanceY) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        if (shop.pendingGroup >= 0 && shop.pendingCamp >= 0) {
            // 每行 6 个格子
            shop.retryCount = shop.pendingGroup * 6 + shop.pendingCamp;
            // retryCount is the flat cell index; row 2, cell 3 gives 2 * 6 + 3 = 15. Tab 0 resets
            // the product index and opens the panel for that cell, tab 2 selects by the start of
            // that prop item's card, and tab 1 ignores the tap.
            switch (CardShop.mallTab) {
                case 0:
                    shop.selectedProductIndex = 0;
                    shop.switchPanel(shop.retryCount);
                    break;

                case 1:
                    break;

                case 2:
                    shop.pendingPayment = shop.propItems[shop.retryCount].card.start;
                    shop.selectPropItem(shop.pendingPayment);
                    break;

                default:
                    break;
            }
        }
        // Returns true even when no cell is pending, reporting every single tap as handled.
        return true;
    }
}
