// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class MoveBy extends IntervalAction {
	private final float dx, dy;
	private float x0, y0;

	private MoveBy(float duration, float dx, float dy) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	public static MoveBy make(float duration, float dx, float dy) {
		return new MoveBy(duration, dx, dy);
	}

	@Override
	public void begin(Node target) {
		super.begin(target);
		x0 = target.getPositionX();
		y0 = target.getPositionY();
	}

	@Override
	protected void update(float t) {
		target.setPosition(x0 + dx * t, y0 + dy * t);
	}
}
