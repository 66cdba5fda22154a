// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class BottomSlideInTransition extends TransitionScene {

	private BottomSlideInTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static BottomSlideInTransition make_2(float duration, Scene inScene) {
		return new BottomSlideInTransition(duration, inScene);
	}
}
