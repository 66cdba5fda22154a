// Stand-in for the WiEngine engine (no drawing): a selector called by the Scheduler.
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.utils.TargetSelector;

public class Timer extends BaseObject {
	final TargetSelector selector;
	final float interval;
	final boolean once;
	float elapsed;
	boolean cancelled;

	/** Called every frame. */
	public Timer(TargetSelector selector) {
		this(selector, 0, false);
	}

	Timer(TargetSelector selector, float interval, boolean once) {
		this.selector = selector;
		this.interval = interval;
		this.once = once;
	}
}
