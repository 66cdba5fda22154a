// Stand-in for the WiEngine engine (no drawing): the Director hands it touches, gestures and keys.
package com.wiyun.engine.nodes;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class Layer extends Node {
	boolean touchEnabled;
	boolean keyEnabled;
	boolean gestureEnabled;

	public Layer() {
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setKeyEnabled(boolean enabled) {
		keyEnabled = enabled;
	}

	public void setGestureEnabled(boolean enabled) {
		gestureEnabled = enabled;
	}

	public boolean wyKeyDown(KeyEvent event) {
		return false;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean onDown(MotionEvent event) {
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
