// Stand-in for the WiEngine engine (no drawing): runs its actions one after another.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

import java.util.List;

public class Sequence extends IntervalAction {
	private final IntervalAction[] actions;
	private int index;

	private Sequence(IntervalAction[] actions) {
		super(0);
		this.actions = actions;
		for (IntervalAction a : actions)
			duration += a.duration;
	}

	public static Sequence make(IntervalAction... actions) {
		return new Sequence(actions);
	}

	@Override
	public void begin(Node target) {
		super.begin(target);
		index = 0;
		if (actions.length > 0)
			actions[0].begin(target);
	}

	@Override
	public float step(float dt, List<Runnable> events) {
		if (done)
			return dt;
		if (!started)
			fireStart(events);
		while (index < actions.length) {
			dt = actions[index].step(dt, events);
			if (!actions[index].isDone()) {
				fireUpdate(events, (float) index / actions.length);
				return 0;
			}
			if (++index < actions.length)
				actions[index].begin(target);
		}
		fireUpdate(events, 1);
		fireStop(events);
		return dt;
	}
}
