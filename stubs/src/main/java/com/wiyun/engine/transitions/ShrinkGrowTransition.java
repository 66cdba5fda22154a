// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class ShrinkGrowTransition extends TransitionScene {

	private ShrinkGrowTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static ShrinkGrowTransition make_2(float duration, Scene inScene) {
		return new ShrinkGrowTransition(duration, inScene);
	}
}
