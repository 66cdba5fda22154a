// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class JumpZoomTransition extends TransitionScene {

	private JumpZoomTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static JumpZoomTransition make_2(float duration, Scene inScene) {
		return new JumpZoomTransition(duration, inScene);
	}
}
