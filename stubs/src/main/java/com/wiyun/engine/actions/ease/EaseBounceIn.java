// Stand-in for the WiEngine engine (no drawing): only handed to a transition, which keeps it.
package com.wiyun.engine.actions.ease;

public class EaseBounceIn extends EaseAction {

	private EaseBounceIn() {
		super(null);
	}

	public static EaseBounceIn make() {
		return new EaseBounceIn();
	}
}
