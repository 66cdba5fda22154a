// Stand-in for the WiEngine engine (no drawing): steps through an Animation's frames.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Node;

import java.util.List;

public class Animate extends IntervalAction {
	private final Animation animation;
	private int frame;
	private List<Runnable> events;

	private Animate(Animation animation) {
		super(animation.getDelay() * animation.getFrameCount());
		this.animation = animation;
	}

	public static Animate make(Animation animation) {
		return new Animate(animation);
	}

	@Override
	public void begin(Node target) {
		super.begin(target);
		frame = -1;
	}

	@Override
	public float step(float dt, List<Runnable> events) {
		if (done)
			return dt;
		this.events = events;
		float rest = super.step(dt, events);
		if (done)
			animation.ended(events);
		return rest;
	}

	@Override
	protected void update(float t) {
		int n = animation.getFrameCount();
		int now = t >= 1 ? n - 1 : Math.min(n - 1, (int) (elapsed / animation.getDelay()));
		while (frame < now)
			animation.frameChanged(++frame, events);
	}
}
