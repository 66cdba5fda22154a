// Stand-in for the WiEngine engine (no drawing): lasts its time, shows nothing.
package com.wiyun.engine.actions;

public class OrbitCamera extends IntervalAction {
	final float[] settings;

	private OrbitCamera(float duration, float[] settings) {
		super(duration);
		this.settings = settings;
	}

	public static OrbitCamera make(float duration, float radius, float deltaRadius, float startZ, float deltaZ, float startX, float deltaX) {
		return new OrbitCamera(duration, new float[] { radius, deltaRadius, startZ, deltaZ, startX, deltaX });
	}
}
