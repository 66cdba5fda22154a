/*
 * Maps mostly horizontal drags on the private info list to Interactive.selectedPosition. A
 * rightward swipe over a row stores its position, a leftward one stores -1, and both refresh
 * Interactive.privateInfoAdapter. Interactive.soundEnabled is reset to false at each down and set
 * true when a swipe counts.
 */
package com.lorveza;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PrivateInfoGestureListener implements GestureDetector.OnGestureListener {
    final GesturePrivateInfoListView listView;

    PrivateInfoGestureListener(GesturePrivateInfoListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        Interactive.soundEnabled = false;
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
        // Because the position is taken from the gesture's initial down event, it stays fixed to
        // the starting row; a start outside the rows yields a negative value and nothing changes.
        this.listView.position = this.listView.pointToPosition((int) event.getX(), (int) event.getY());
        this.listView.x += distanceX;
        this.listView.y += Math.abs(distanceY);
        // Vertical travel above 50 since the down disables swiping until the next down; beyond the
        // distance threshold, each scroll event repeats the assignment and the adapter
        // notification.
        if (this.listView.y <= 50 && this.listView.position >= 0) {
            if (this.listView.x < 0) {
                if (Math.abs(this.listView.x) > this.listView.SWIPE_MIN_DISTANCE) {
                    Interactive.soundEnabled = true;
                    Interactive.selectedPosition = this.listView.position;
                    Interactive.privateInfoAdapter.notifyDataSetChanged();
                }
            } else {
                if (Math.abs(this.listView.x) > this.listView.SWIPE_MIN_DISTANCE) {
                    Interactive.soundEnabled = true;
                    Interactive.selectedPosition = -1;
                    Interactive.privateInfoAdapter.notifyDataSetChanged();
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
