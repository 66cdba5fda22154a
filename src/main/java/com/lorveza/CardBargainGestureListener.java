/*
 * Turns taps and mostly horizontal drags on the bargain list into the selected or highlighted flag
 * of the row first touched. It writes into CardBargain's static arrays and asks the list view to
 * redraw. onDown opens each gesture by zeroing the view's x and y totals, onScroll adds to those
 * totals on every move, and onSingleTapUp flips the flag outright. Fling, long press and show
 * press do nothing.
 */
package com.lorveza;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Swipe and tap listener for the bargain list. bagTabActive picks cardBargainItems, otherwise sellEntries,
 * and position indexes that array.
 */
final class CardBargainGestureListener implements GestureDetector.OnGestureListener {

    /**
     * The view's x, y and position fields carry the gesture state between callbacks, so they are
     * shared by every method here.
     */
    final GestureListView listView;

    CardBargainGestureListener(GestureListView glv) {
        this.listView = glv;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // Zeroing on each down makes the totals measure only the current gesture; without it,
        // travel from an earlier drag would count toward this one.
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
    public final boolean onScroll(MotionEvent event, MotionEvent other, float distanceX, float distanceY) {
        // The first argument is the gesture's down event, so this is the row under the initial
        // touch, not under the finger now; off any row pointToPosition returns a negative value,
        // which the check below filters.
        this.listView.position = this.listView.pointToPosition((int) event.getX(), (int) event.getY());
        // GestureDetector reports distance as previous point minus current point, so a rightward
        // drag drives x negative; y sums absolute values, so up-and-down wobble never cancels out.
        this.listView.x += distanceX;
        this.listView.y += Math.abs(distanceY);

        // Example: 70 right and 20 down gives x -70 and y 20, a rightward swipe if 70 exceeds
        // SWIPE_MIN_DISTANCE; once y passes 50 nothing more happens until the next down. Testing
        // the flag before changing it runs RefreshUI once per change, not on every scroll event.
        if (this.listView.y <= 50 && this.listView.position >= 0) {
            if (CardBargain.bagTabActive) {
                // Rightward drag sets the flag and leftward clears it; an x of exactly 0 lands in
                // the clearing branch but cannot pass the distance test.
                if (this.listView.x < 0) {
                    if (Math.abs(this.listView.x) > this.listView.SWIPE_MIN_DISTANCE && !CardBargain.cardBargainItems[this.listView.position].selected) {
                        CardBargain.cardBargainItems[this.listView.position].selected = true;
                        this.listView.RefreshUI();
                    }
                } else {
                    if (Math.abs(this.listView.x) > this.listView.SWIPE_MIN_DISTANCE && CardBargain.cardBargainItems[this.listView.position].selected) {
                        CardBargain.cardBargainItems[this.listView.position].selected = false;
                        this.listView.RefreshUI();
                    }
                }

            } else {
                if (this.listView.x < 0) {
                    if (Math.abs(this.listView.x) > this.listView.SWIPE_MIN_DISTANCE && !CardBargain.sellEntries[this.listView.position].highlighted) {
                        CardBargain.sellEntries[this.listView.position].highlighted = true;
                        this.listView.RefreshUI();
                    }
                } else {
                    if (Math.abs(this.listView.x) > this.listView.SWIPE_MIN_DISTANCE && CardBargain.sellEntries[this.listView.position].highlighted) {
                        CardBargain.sellEntries[this.listView.position].highlighted = false;
                        this.listView.RefreshUI();
                    }
                }

            }
        }
        // Returning false reports the scroll as not consumed by this listener.
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        this.listView.position = this.listView.pointToPosition((int) e.getX(), (int) e.getY());
        // A tap off any row gives a negative position and changes nothing; on a row it inverts
        // that row's flag and redraws.
        if (this.listView.position >= 0) {
            if (CardBargain.bagTabActive) {
                if (!CardBargain.cardBargainItems[this.listView.position].selected) {
                    CardBargain.cardBargainItems[this.listView.position].selected = true;
                    this.listView.RefreshUI();
                } else {
                    CardBargain.cardBargainItems[this.listView.position].selected = false;
                    this.listView.RefreshUI();
                }
            } else {
                if (!CardBargain.sellEntries[this.listView.position].highlighted) {
                    CardBargain.sellEntries[this.listView.position].highlighted = true;
                    this.listView.RefreshUI();
                } else {
                    CardBargain.sellEntries[this.listView.position].highlighted = false;
                    this.listView.RefreshUI();
                }
            }
        }

        return false;
    }
}
