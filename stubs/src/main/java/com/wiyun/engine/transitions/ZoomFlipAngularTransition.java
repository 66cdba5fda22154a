// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class ZoomFlipAngularTransition extends TransitionScene {
	final boolean leftOver;
	final float zoom;

	private ZoomFlipAngularTransition(float duration, Scene inScene, boolean leftOver, float zoom) {
		super(duration, inScene);
		this.leftOver = leftOver;
		this.zoom = zoom;
	}

	public static ZoomFlipAngularTransition make(float duration, Scene inScene, boolean leftOver, float zoom) {
		return new ZoomFlipAngularTransition(duration, inScene, leftOver, zoom);
	}
}
