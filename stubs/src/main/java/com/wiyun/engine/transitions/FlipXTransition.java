// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class FlipXTransition extends TransitionScene {
	final boolean leftOver;

	private FlipXTransition(float duration, Scene inScene, boolean leftOver) {
		super(duration, inScene);
		this.leftOver = leftOver;
	}

	public static FlipXTransition make(float duration, Scene inScene, boolean leftOver) {
		return new FlipXTransition(duration, inScene, leftOver);
	}
}
