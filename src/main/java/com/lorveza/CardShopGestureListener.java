/*
 * Tracks drags on the card shop group list. A rightward swipe past SWIPE_MIN_DISTANCE on a row
 * stores that row in CardShop.lastSelection, a leftward one stores -1, and either refreshes
 * CardShop.groupAdapter. CardShop.active is cleared at each down and set once a swipe registers.
 */
package com.lorveza;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class CardShopGestureListener implements GestureDetector.OnGestureListener {
    final GestureGroupListView listView;

    CardShopGestureListener(GestureGroupListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        CardShop.active = false;
        this.listView.x = 0;
        this.listView.y = 0;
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
        this.listView.position = this.listView.pointToPosition((int) event.getX(), (int) event.getY());
        this.listView.x+=distanceX;
        this.listView.y += Math.abs(distanceY);
        // Vertical travel over 50 since the down ends swipe handling for the gesture; with no flag
        // check, every further scroll event past the threshold notifies the adapter again.
        if(this.listView.y <= 50 && this.listView.position >= 0){
            if(this.listView.x < 0){
                if(Math.abs(this.listView.x) > this.listView.SWIPE_MIN_DISTANCE){
                    CardShop.active = true;
                    CardShop.lastSelection = this.listView.position;
                    CardShop.groupAdapter.notifyDataSetChanged();
                }
            }else{
                if(Math.abs(this.listView.x) > this.listView.SWIPE_MIN_DISTANCE){
                    CardShop.active = true;
                    CardShop.lastSelection = -1;
                    CardShop.groupAdapter.notifyDataSetChanged();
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
