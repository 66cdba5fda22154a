// Stand-in for the WiEngine engine (no drawing): a plain View that hands touches and keys to the Director.
package com.wiyun.engine.opengl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;

public class WYGLSurfaceView extends View {

	public WYGLSurfaceView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		Director.getInstance().surfaceCreated(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		requestFocus();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Director.getInstance().surfaceDestroyed();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Director.getInstance().surfaceChanged(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return Director.getInstance().dispatchTouch(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return Director.getInstance().dispatchKey(event) || super.onKeyDown(keyCode, event);
	}
}
