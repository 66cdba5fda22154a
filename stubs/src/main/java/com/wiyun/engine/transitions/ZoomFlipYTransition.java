// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class ZoomFlipYTransition extends TransitionScene {
	final boolean leftOver;
	final float zoom;

	private ZoomFlipYTransition(float duration, Scene inScene, boolean leftOver, float zoom) {
		super(duration, inScene);
		this.leftOver = leftOver;
		this.zoom = zoom;
	}

	public static ZoomFlipYTransition make(float duration, Scene inScene, boolean leftOver, float zoom) {
		return new ZoomFlipYTransition(duration, inScene, leftOver, zoom);
	}
}
