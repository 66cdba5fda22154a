// Stand-in for the WiEngine engine (no drawing): runs its inner action; the curve is not applied.
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.nodes.Node;

import java.util.List;

public class EaseAction extends IntervalAction {
	private final IntervalAction action;

	protected EaseAction(IntervalAction action) {
		super(action == null ? 0 : action.getDuration());
		this.action = action;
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
		float rest = action.step(dt, events);
		fireUpdate(events, action.isDone() ? 1 : 0);
		if (!action.isDone())
			return 0;
		fireStop(events);
		return rest;
	}
}
