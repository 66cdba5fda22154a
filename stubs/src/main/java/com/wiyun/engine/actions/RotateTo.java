// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.actions;

public class RotateTo extends IntervalAction {
	private final float from, to;

	private RotateTo(float duration, float from, float to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static RotateTo make(float duration, float from, float to) {
		return new RotateTo(duration, from, to);
	}

	@Override
	protected void update(float t) {
		target.setRotation(lerp(from, to, t));
	}
}
