// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RotateBy extends IntervalAction {
	private final float angle;
	private float from;

	private RotateBy(float duration, float angle) {
		super(duration);
		this.angle = angle;
	}

	public static RotateBy make(float duration, float angle) {
		return new RotateBy(duration, angle);
	}

	@Override
	public void begin(Node target) {
		super.begin(target);
		from = target.getRotation();
	}

	@Override
	protected void update(float t) {
		target.setRotation(from + angle * t);
	}
}
