// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.actions;

public class MoveTo extends IntervalAction {
	private final float x0, y0, x1, y1;

	private MoveTo(float duration, float x0, float y0, float x1, float y1) {
		super(duration);
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
	}

	public static MoveTo make(float duration, float x0, float y0, float x1, float y1) {
		return new MoveTo(duration, x0, y0, x1, y1);
	}

	@Override
	protected void update(float t) {
		target.setPosition(lerp(x0, x1, t), lerp(y0, y1, t));
	}
}
