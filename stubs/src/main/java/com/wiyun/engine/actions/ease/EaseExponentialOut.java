// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;

public class EaseExponentialOut extends EaseAction {

	private EaseExponentialOut(IntervalAction action) {
		super(action);
	}

	public static EaseExponentialOut make(IntervalAction action) {
		return new EaseExponentialOut(action);
	}
}
