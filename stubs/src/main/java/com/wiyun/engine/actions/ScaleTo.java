// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.actions;

public class ScaleTo extends IntervalAction {
	private final float fx, fy, tx, ty;

	private ScaleTo(float duration, float fx, float fy, float tx, float ty) {
		super(duration);
		this.fx = fx;
		this.fy = fy;
		this.tx = tx;
		this.ty = ty;
	}

	public static ScaleTo make(float duration, float from, float to) {
		return new ScaleTo(duration, from, from, to, to);
	}

	public static ScaleTo make(float duration, float fromX, float fromY, float toX, float toY) {
		return new ScaleTo(duration, fromX, fromY, toX, toY);
	}

	@Override
	protected void update(float t) {
		target.setScale(lerp(fx, tx, t), lerp(fy, ty, t));
	}

	@Override
	public IntervalAction reverse() {
		return new ScaleTo(duration, tx, ty, fx, fy);
	}
}
