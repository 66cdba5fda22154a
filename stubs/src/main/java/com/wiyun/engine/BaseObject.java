// Stand-in for the WiEngine engine (no drawing): the common base of engine objects.
package com.wiyun.engine;

public class BaseObject {
	/** Guards the node trees, the running actions and the timers; no game code is called while it is held. */
	public static final Object LOCK = new Object();

	public BaseObject autoRelease() {
		return this;
	}

	public BaseObject autoRelease(boolean release) {
		return this;
	}

	public void release() {
	}
}
