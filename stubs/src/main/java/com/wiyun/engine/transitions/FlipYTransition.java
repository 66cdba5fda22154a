// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class FlipYTransition extends TransitionScene {
	final boolean leftOver;

	private FlipYTransition(float duration, Scene inScene, boolean leftOver) {
		super(duration, inScene);
		this.leftOver = leftOver;
	}

	public static FlipYTransition make(float duration, Scene inScene, boolean leftOver) {
		return new FlipYTransition(duration, inScene, leftOver);
	}
}
