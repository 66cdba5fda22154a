// Stand-in for the WiEngine engine (no drawing): calls timers on the Director's clock.
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseObject;

import java.util.ArrayList;
import java.util.List;

public class Scheduler {
	private static final Scheduler instance = new Scheduler();
	private final List<Timer> timers = new ArrayList<Timer>();

	public static Scheduler getInstance() {
		return instance;
	}

	public void schedule(Timer timer) {
		synchronized (BaseObject.LOCK) {
			timer.elapsed = 0;
			timer.cancelled = false;
			timers.add(timer);
		}
	}

	public void unschedule(Timer timer) {
		synchronized (BaseObject.LOCK) {
			timer.cancelled = true;
			timers.remove(timer);
		}
	}

	/** One frame; called with LOCK held, the calls go to events. */
	void tick(float dt, List<Runnable> events) {
		for (final Timer t : new ArrayList<Timer>(timers)) {
			t.elapsed += dt;
			if (t.elapsed < t.interval)
				continue;
			t.elapsed = 0;
			if (t.once)
				timers.remove(t);
			events.add(new Runnable() {
				public void run() {
					if (!t.cancelled)
						t.selector.invoke();
				}
			});
		}
	}

	void clear() {
		synchronized (BaseObject.LOCK) {
			timers.clear();
		}
	}
}
