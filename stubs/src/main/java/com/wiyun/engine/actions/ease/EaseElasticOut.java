// Stand-in for the WiEngine engine (no drawing).
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;

public class EaseElasticOut extends EaseAction {

	private EaseElasticOut(IntervalAction action) {
		super(action);
	}

	public static EaseElasticOut make(IntervalAction action) {
		return new EaseElasticOut(action);
	}
}
