// Stand-in for the WiEngine engine (no drawing): an action that lasts a given time.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

import java.util.List;

public class IntervalAction extends Action {
	protected float duration;
	protected float elapsed;

	protected IntervalAction(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	@Override
	public void begin(Node target) {
		super.begin(target);
		elapsed = 0;
	}

	@Override
	public float step(float dt, List<Runnable> events) {
		if (done)
			return dt;
		if (!started)
			fireStart(events);
		float rest = 0;
		if (dt >= duration - elapsed) {
			rest = dt - (duration - elapsed);
			elapsed = duration;
		} else {
			elapsed += dt;
		}
		float t = duration <= 0 ? 1 : elapsed / duration;
		update(t);
		fireUpdate(events, t);
		if (elapsed < duration)
			return 0;
		fireStop(events);
		return rest;
	}

	/** Applies the state at t, 0 to 1, to the target. */
	protected void update(float t) {
	}

	public IntervalAction reverse() {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " has no reverse");
	}

	static float lerp(float from, float to, float t) {
		return from + (to - from) * t;
	}
}
