package com.nd.commplatform.parcel;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

/**
 * Holds back work that needs the session while a register or bind request is busy, and runs it
 * once the request is done.
 */
public final class AuthStateManager {
	/** Work that needs the session. */
	public static interface SessionTask {
		public void run();
	}

	private static boolean busy;
	private static int state;
	private static final List<SessionTask> waiting = new ArrayList<SessionTask>();

	private AuthStateManager() {
	}

	public static void runWhenReady(Context ctx, SessionTask task) {
		if (busy) {
			waiting.add(task);
		} else {
			task.run();
		}
	}

	public static void setBusy(boolean isBusy) {
		busy = isBusy;
		while (!busy && !waiting.isEmpty()) {
			waiting.remove(0).run();
		}
	}

	/** The account's recharge state, as the server last gave it. */
	public static void updateState(int newState) {
		state = newState;
	}
}
