// Stand-in for the WiEngine engine (no drawing): runs its actions side by side.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

import java.util.List;

public class Spawn extends IntervalAction {
	private final IntervalAction[] actions;

	private Spawn(IntervalAction[] actions) {
		super(0);
		this.actions = actions;
		for (IntervalAction a : actions)
			duration = Math.max(duration, a.duration);
	}

	public static Spawn make(IntervalAction... actions) {
		return new Spawn(actions);
	}

	@Override
	public void begin(Node target) {
		super.begin(target);
		for (IntervalAction a : actions)
			a.begin(target);
	}

	@Override
	public float step(float dt, List<Runnable> events) {
		if (done)
			return dt;
		if (!started)
			fireStart(events);
		float rest = dt;
		int finished = 0;
		for (IntervalAction a : actions) {
			if (!a.isDone())
				rest = Math.min(rest, a.step(dt, events));
			if (a.isDone())
				finished++;
		}
		fireUpdate(events, (float) finished / Math.max(1, actions.length));
		if (finished < actions.length)
			return 0;
		fireStop(events);
		return rest;
	}
}
