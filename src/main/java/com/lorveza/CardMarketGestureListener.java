package com.lorveza;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a mostly horizontal drag over a row into the selected flag on that card. tabMode 0 indexes
 * noHaveCards and tabMode 1 indexes allCards.
 */
final class CardMarketGestureListener implements GestureDetector.OnGestureListener {
    final GestureCardMarketListView listView;

    CardMarketGestureListener(GestureCardMarketListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        CardMarket.loaded = false;
        this.listView.touchX = 0;
        this.listView.touchY = 0;
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {

    }

    @Override
    public final boolean onScroll(MotionEvent event, MotionEvent event2, float distanceX, float distanceY) {
        // The row is the one under the first down event. Outside any row this is -1, which the
        // check below skips.
        this.listView.position = this.listView.pointToPosition((int) event.getX(), (int) event.getY());
        // distanceX is previous minus current x, so a rightward drag drives x negative. y adds
        // vertical motion in either direction.
        this.listView.touchX+=distanceX;
        this.listView.touchY+=Math.abs(distanceY);
        // Once vertical travel passes 50, the gesture no longer counts as a swipe. Example: a drag
        // 80 right and 10 down gives x -80 and y 10, which is a swipe if 80 exceeds
        // SWIPE_MIN_DISTANCE. Rightward sets selected, leftward clears it. Checking the flag first
        // runs RefreshUI once per change, not once per event.
        if(this.listView.touchY <= 50 && this.listView.position >= 0){
            if(this.listView.touchX < 0){
                if(CardMarket.tabState == 0){
                    if(Math.abs(this.listView.touchX) > this.listView.SWIPE_MIN_DISTANCE
                            && !CardMarket.noHaveCards[this.listView.position].selected){
                        CardMarket.noHaveCards[this.listView.position].selected = true;
                        this.listView.RefreshUI();
                    }
                }else if(CardMarket.tabState == 1){
                    if(Math.abs(this.listView.touchX) > this.listView.SWIPE_MIN_DISTANCE
                            && !CardMarket.allCards[this.listView.position].selected){
                        CardMarket.allCards[this.listView.position].selected = true;
                        this.listView.RefreshUI();
                    }
                }
            }else{
                if(CardMarket.tabState == 0){
                    if(Math.abs(this.listView.touchX) > this.listView.SWIPE_MIN_DISTANCE
                            && CardMarket.noHaveCards[this.listView.position].selected){
                        CardMarket.noHaveCards[this.listView.position].selected = false;
                        this.listView.RefreshUI();
                    }
                }else if(CardMarket.tabState == 1){
                    if(Math.abs(this.listView.touchX) > this.listView.SWIPE_MIN_DISTANCE
                            && CardMarket.allCards[this.listView.position].selected){
                        CardMarket.allCards[this.listView.position].selected = false;
                        this.listView.RefreshUI();
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

}
