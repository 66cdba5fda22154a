// Stand-in for the WiEngine engine (no drawing): a transition is skipped, the Director runs its scene at once.
package com.wiyun.engine.transitions;

import com.wiyun.engine.actions.ease.EaseAction;
import com.wiyun.engine.nodes.Scene;

public class TransitionScene extends Scene {
	final float duration;
	final Scene inScene;
	EaseAction inEaseAction;

	TransitionScene(float duration, Scene inScene) {
		this.duration = duration;
		this.inScene = inScene;
	}

	public Scene getInScene() {
		return inScene;
	}

	public void setInEaseAction(EaseAction action) {
		inEaseAction = action;
	}
}
