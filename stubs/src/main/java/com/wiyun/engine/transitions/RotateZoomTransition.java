// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class RotateZoomTransition extends TransitionScene {

	private RotateZoomTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static RotateZoomTransition make_2(float duration, Scene inScene) {
		return new RotateZoomTransition(duration, inScene);
	}
}
