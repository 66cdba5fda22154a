// Stand-in for the WiEngine engine (no drawing): frames and a delay; Animate reports each frame to the callback.
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.types.WYRect;

import java.util.List;

public class Animation extends BaseObject {

	public static interface IAnimationCallback {
		void onAnimationEnded(int animationId);

		void onAnimationFrameChanged(int animationId, int frameIndex);
	}

	private final int id;
	private float delay;
	private WYRect[] frames = new WYRect[0];
	private IAnimationCallback callback;

	public Animation(int id) {
		this.id = id;
	}

	/** Adds frames shown delay seconds each. */
	public void a(float delay, WYRect... frames) {
		this.delay = delay;
		WYRect[] all = new WYRect[this.frames.length + frames.length];
		System.arraycopy(this.frames, 0, all, 0, this.frames.length);
		System.arraycopy(frames, 0, all, this.frames.length, frames.length);
		this.frames = all;
	}

	public void setCallback(IAnimationCallback callback) {
		this.callback = callback;
	}

	public float getDelay() {
		return delay;
	}

	public int getFrameCount() {
		return frames.length;
	}

	public void frameChanged(final int index, List<Runnable> events) {
		events.add(new Runnable() {
			public void run() {
				IAnimationCallback c = callback;
				if (c != null)
					c.onAnimationFrameChanged(id, index);
			}
		});
	}

	public void ended(List<Runnable> events) {
		events.add(new Runnable() {
			public void run() {
				IAnimationCallback c = callback;
				if (c != null)
					c.onAnimationEnded(id);
			}
		});
	}
}
