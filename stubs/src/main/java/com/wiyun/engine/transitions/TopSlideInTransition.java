// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class TopSlideInTransition extends TransitionScene {

	private TopSlideInTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static TopSlideInTransition make_2(float duration, Scene inScene) {
		return new TopSlideInTransition(duration, inScene);
	}
}
