// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class RightSlideInTransition extends TransitionScene {

	private RightSlideInTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static RightSlideInTransition make_2(float duration, Scene inScene) {
		return new RightSlideInTransition(duration, inScene);
	}
}
