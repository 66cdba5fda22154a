/*
 * Turns gestures on the card grid into selection changes and popup actions on a
 * CardGroupSecondary. onDown resets the scroll totals; onScroll adds up distances and, on an
 * upward drag past 80 that strays under 50 sideways, closes the operation popup and requests card
 * operations once per gesture. A tap shows the popup only when a cell is selected and isRefreshing
 * is still set, which any scroll clears.
 */
package com.lorveza;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class CardGroupGestureListener implements GestureDetector.OnGestureListener {
	final CardGroupSecondary owner;
	private int scrollY;
	private final int flingThreshold;//80
	private final int slopLimit;//50
	private boolean firstScroll;
	private int scrollX;
	
	CardGroupGestureListener(CardGroupSecondary cardGroup)
	{
		super();
		owner = cardGroup;
		scrollY = 0;
		flingThreshold = 80;
		slopLimit = 50;
		firstScroll = true;
		scrollX = 0;
	}

	/**
	 * A down while isActive only clears that flag; otherwise it clears the selected row and
	 * column.
	 */
	public final boolean onDown(MotionEvent motionevent)
	{
		Log.e("onDown", "onDown");//按下
		if (owner.isActive)
		{
			owner.isActive = false;
		} else
		{
			  owner.selectedRow = -1;
			  owner.selectedColumn = -1;
		}
		scrollY = 0;
		scrollX = 0;
		firstScroll = true;
		return false;
	}

	public final boolean onFling(MotionEvent motionevent,
			MotionEvent motionevent1, float f, float f1)
	{
		owner.selectedRow = -1;
		owner.selectedColumn = -1;
		return false;
	}

	public final void onLongPress(MotionEvent motionevent)
	{
		Log.e("onLongPress", "onLongPress");
	}

	public final boolean onScroll(MotionEvent motionevent,
			MotionEvent motionevent1, float f, float f1)
	{
		boolean flag = false;
		Log.e("onScroll", "onScroll");//滚动
		owner.isRefreshing = false;
		if (owner.selectedRow < 0 || owner.selectedColumn < 0)
			return flag;
		// Compound assignment truncates each float sum back to int. Android reports distanceY
		// positive when the finger moves up; summed dy 90 with dx 10 passes the check below, dy 90
		// with dx 60 does not.
		scrollX += f;
		scrollY += f1;
		Log.e("mDistanceX", (new StringBuilder(String.valueOf(scrollX))).toString());
		if (scrollY <= 0 || Math.abs(scrollY) <= 80 || Math.abs(scrollX) >= 50)
			return flag;
		// firstScroll lets the request go out only once until the next onDown; later moves still
		// return true.
		if (firstScroll)
		{
			owner.dismissOperationPopup();
			this.scrollY = 0;
			firstScroll = false;
			CardGroupSecondary.groupId = KaKa.bagList[CardGroupSecondary.groupIndex].id;
			CardGroupSecondary.requestCardOperation(owner, CardGroupSecondary.groupId);
		}
		flag = true;
		return flag;
	}

	public final void onShowPress(MotionEvent motionevent)
	{
	}

	public final boolean onSingleTapUp(MotionEvent motionevent)
	{
		if (owner.selectedRow >= 0 && owner.selectedColumn >= 0 && owner.isRefreshing)
			owner.showOperationPopup();
		return true;
	}

}
