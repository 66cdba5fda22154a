// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class LeftSlideInTransition extends TransitionScene {

	private LeftSlideInTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static LeftSlideInTransition make_2(float duration, Scene inScene) {
		return new LeftSlideInTransition(duration, inScene);
	}
}
