// Stand-in for the WiEngine engine (no drawing): actions advance on the Director's clock.
package com.wiyun.engine.actions;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.nodes.Node;

import java.util.ArrayList;
import java.util.List;

public abstract class Action extends BaseObject {

	public static interface Callback {
		void onStart(int actionId);

		void onStop(int actionId);

		void onUpdate(int actionId, float t);
	}

	private static final List<Action> running = new ArrayList<Action>();

	protected Node target;
	private Callback callback;
	protected boolean started;
	protected boolean done;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public boolean isDone() {
		return done;
	}

	public void stop() {
		synchronized (LOCK) {
			done = true;
			running.remove(this);
		}
	}

	/** Runs this action on target from its beginning (Node.runAction). */
	public void start(Node target) {
		synchronized (LOCK) {
			running.remove(this);
			begin(target);
			running.add(this);
		}
	}

	/** Resets this action for a run on target. */
	public void begin(Node target) {
		this.target = target;
		started = false;
		done = false;
	}

	/** Advances by dt seconds; returns the time left over once the action is done. Callbacks go to events. */
	public abstract float step(float dt, List<Runnable> events);

	protected final void fireStart(List<Runnable> events) {
		started = true;
		events.add(new Runnable() {
			public void run() {
				Callback c = callback;
				if (c != null)
					c.onStart(System.identityHashCode(Action.this));
			}
		});
	}

	protected final void fireUpdate(List<Runnable> events, final float t) {
		events.add(new Runnable() {
			public void run() {
				Callback c = callback;
				if (c != null)
					c.onUpdate(System.identityHashCode(Action.this), t);
			}
		});
	}

	protected final void fireStop(List<Runnable> events) {
		done = true;
		events.add(new Runnable() {
			public void run() {
				Callback c = callback;
				if (c != null)
					c.onStop(System.identityHashCode(Action.this));
			}
		});
	}

	/** One frame for the actions of the nodes in the running scene (the others wait); called with LOCK held. */
	public static void stepAll(float dt, List<Runnable> events) {
		for (Action a : new ArrayList<Action>(running)) {
			if (!a.done && a.target.isRunning())
				a.step(dt, events);
			if (a.done)
				running.remove(a);
		}
	}

	/** Node.stopAllActions. */
	public static void stopAll(Node target) {
		synchronized (LOCK) {
			for (Action a : new ArrayList<Action>(running)) {
				if (a.target == target) {
					a.done = true;
					running.remove(a);
				}
			}
		}
	}

	/** Director.end. */
	public static void stopAll() {
		synchronized (LOCK) {
			for (Action a : running)
				a.done = true;
			running.clear();
		}
	}
}
