// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class ZoomFlipXTransition extends TransitionScene {
	final boolean leftOver;
	final float zoom;

	private ZoomFlipXTransition(float duration, Scene inScene, boolean leftOver, float zoom) {
		super(duration, inScene);
		this.leftOver = leftOver;
		this.zoom = zoom;
	}

	public static ZoomFlipXTransition make(float duration, Scene inScene, boolean leftOver, float zoom) {
		return new ZoomFlipXTransition(duration, inScene, leftOver, zoom);
	}
}
