package com.lorveza;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture callbacks for a GestureRoomListView that turn horizontal drags on a room row into room
 * updates. onDown resets the accumulated offsets and GameRoom.pending. onScroll adds up the drag
 * distances and finds the row under the gesture's starting point. While vertical travel stays
 * small, it acts on the room from the array chosen by GameRoom.roomType and usedMode. The
 * remaining callbacks do nothing.
 */
final class RoomListGestureListener implements GestureDetector.OnGestureListener {
    final GestureRoomListView listView;

    RoomListGestureListener(GestureRoomListView view) {
        listView = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each new touch starts from zero offsets; without this, distances from the previous
        // gesture would carry into the swipe thresholds.
        GameRoom.pending = false;
        listView.x = 0;
        listView.y = 0;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The row is looked up from e1, the down event, so it stays fixed even if the finger
        // drifts onto another row.
        listView.position = listView.pointToPosition((int) e1.getX(), (int) e1.getY());
        listView.x += distanceX;
        // Vertical distance is summed as absolute values, so up and down jitter adds up rather
        // than cancelling; for example, moves of -20 and +20 give 40.
        listView.y += Math.abs(distanceY);
        // Past 50 units of total vertical travel the drag counts as a list scroll and no row
        // action runs. pointToPosition gives -1 when no row is under the point, and the position
        // check skips that case.
        if (listView.y <= 50 && listView.position >= 0) {
            // roomType values 0 to 4 pick the room list, and any other value does nothing. A
            // usedMode of 0 reads the full list; any other value reads the usable subset.
            switch (GameRoom.roomType) {
                case 0:
                    if (GameRoom.usedMode == 0) {
                        // distanceX is previous minus current, so x >= 0 means the finger moved
                        // left. Leftward travel past SWIPE_MIN_DISTANCE clears expanded, and
                        // rightward travel sets it. RefreshUI runs only when the flag actually
                        // changes.
                        if (listView.x >= 0) {
                            if (Math.abs(listView.x) > listView.SWIPE_MIN_DISTANCE && GameRoom.allRooms[listView.position].expanded) {
                                GameRoom.allRooms[listView.position].expanded = false;
                                listView.RefreshUI();
                            }
                        } else if (Math.abs(listView.x) > listView.SWIPE_MIN_DISTANCE && !GameRoom.allRooms[listView.position].expanded) {
                            GameRoom.allRooms[listView.position].expanded = true;
                            listView.RefreshUI();
                        }
                    } else {
                        // Outside mode 0, type 0 rows refresh their room data on every scroll
                        // event instead of toggling expanded.
                        listView.onRefreshRoomData(GameRoom.usableRooms[listView.position]);
                    }
                    break;
                case 1:
                    if (GameRoom.usedMode == 0) {
                        listView.onRefreshRoomData(GameRoom.normalModeRooms[listView.position]);
                    } else {
                        listView.onRefreshRoomData(GameRoom.usableNormalRooms[listView.position]);
                    }
                    break;
                case 2:
                    if (GameRoom.usedMode == 0) {
                        listView.onRefreshRoomData(GameRoom.heroModeRooms[listView.position]);
                    } else {
                        listView.onRefreshRoomData(GameRoom.usableHeroRooms[listView.position]);
                    }
                    break;
                case 3:
                    if (GameRoom.usedMode == 0) {
                        listView.onRefreshRoomData(GameRoom.competitiveRooms[listView.position]);
                    } else {
                        listView.onRefreshRoomData(GameRoom.usableCompetitiveRooms[listView.position]);
                    }
                    break;
                case 4:
                    if (GameRoom.usedMode == 0) {
                        listView.onRefreshRoomData(GameRoom.groupRooms[listView.position]);
                    } else {
                        listView.onRefreshRoomData(GameRoom.usableGroupRooms[listView.position]);
                    }
                    break;
            }
        }
        // Returning false leaves each scroll event unconsumed by this listener.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
