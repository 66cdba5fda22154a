// Stand-in for the WiEngine engine (no sound): keeps the volumes, plays nothing.
package com.wiyun.engine.sound;

public class AudioManager {
	static float effectVolume = 1;
	static float backgroundVolume = 1;

	public static void playEffect(String path, boolean isAsset) {
	}

	public static void preloadEffect(String path, boolean isAsset) {
	}

	public static void setEffectVolume(float volume) {
		effectVolume = volume;
	}

	public static void setBackgroundVolume(float volume) {
		backgroundVolume = volume;
	}
}
