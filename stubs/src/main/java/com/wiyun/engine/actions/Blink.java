// Stand-in for the WiEngine engine (no drawing): lasts its time, shows nothing.
package com.wiyun.engine.actions;

public class Blink extends IntervalAction {
	final int times;

	private Blink(float duration, int times) {
		super(duration);
		this.times = times;
	}

	public static Blink make(float duration, int times) {
		return new Blink(duration, times);
	}
}
