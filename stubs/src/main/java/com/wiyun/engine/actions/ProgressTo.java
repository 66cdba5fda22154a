// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.ProgressTimer;

public class ProgressTo extends IntervalAction {
	private final float from, to;

	private ProgressTo(float duration, float from, float to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static ProgressTo make(float duration, float from, float to) {
		return new ProgressTo(duration, from, to);
	}

	@Override
	protected void update(float t) {
		((ProgressTimer) target).setPercentage(lerp(from, to, t));
	}
}
