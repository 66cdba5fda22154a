// Stand-in for the WiEngine engine (no drawing): restarts its action each time it ends.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

import java.util.List;

public class RepeatForever extends Action {
	private final IntervalAction action;

	private RepeatForever(IntervalAction action) {
		this.action = action;
	}

	public static RepeatForever make(IntervalAction action) {
		return new RepeatForever(action);
	}

	@Override
	public void begin(Node target) {
		super.begin(target);
		action.begin(target);
	}

	@Override
	public float step(float dt, List<Runnable> events) {
		if (done)
			return dt;
		if (!started)
			fireStart(events);
		action.step(dt, events);
		if (action.isDone())
			action.begin(target);
		return 0;
	}
}
