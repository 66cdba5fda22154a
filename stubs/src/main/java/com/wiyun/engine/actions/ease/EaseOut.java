// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;

public class EaseOut extends EaseAction {
	final float rate;

	private EaseOut(IntervalAction action, float rate) {
		super(action);
		this.rate = rate;
	}

	public static EaseOut make(IntervalAction action, float rate) {
		return new EaseOut(action, rate);
	}
}
