// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;

public class EaseSineOut extends EaseAction {

	private EaseSineOut(IntervalAction action) {
		super(action);
	}

	public static EaseSineOut make(IntervalAction action) {
		return new EaseSineOut(action);
	}
}
