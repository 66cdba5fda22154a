// Stand-in for the WiEngine engine (no drawing): lasts its time, shows nothing.
package com.wiyun.engine.actions;

public class Shake extends IntervalAction {
	final float range;

	private Shake(float duration, float range) {
		super(duration);
		this.range = range;
	}

	public static Shake make(float duration, float range) {
		return new Shake(duration, range);
	}
}
