package com.nd.commplatform.parcel;

import android.util.SparseIntArray;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

/**
 * The results the platform's screens owe the game, by kind: 1 login, 2 pay, 3 account switch.
 * A flow records the result it would give if the user left now (a login page records "cancelled"
 * before it opens, a login records 0); endEvent drops it once the flow has told the game itself.
 * When the screens close, dismiss tells the game every result still recorded.
 */
public final class DialogHelper {
	private static final SparseIntArray results = new SparseIntArray();
	private static NdCallbackListener payListener;

	private DialogHelper() {
	}

	public static void record(int kind, int code) {
		results.put(kind, code);
	}

	public static void endEvent(int kind) {
		results.delete(kind);
	}

	public static void reset() {
		results.clear();
		payListener = null;
	}

	/** A pay result goes to this listener rather than to the game's pay listener. */
	public static void setListener(NdCallbackListener listener) {
		payListener = listener;
	}

	/** Tells the game the recorded results and forgets them. */
	public static void dismiss() {
		SparseIntArray due = results.clone();
		NdCallbackListener listener = payListener;
		reset();
		for (int i = 0; i < due.size(); i++) {
			int code = due.valueAt(i);
			switch (due.keyAt(i)) {
			case 1:
				NdMiscCallbackListener.notifyLoginFinished(code);
				break;
			case 2:
				if (listener != null) {
					if (!listener.isDestroy()) {
						listener.callback(code, null);
					}
				} else {
					NdMiscCallbackListener.notifyPayFinished(code);
				}
				break;
			case 3:
				NdMiscCallbackListener.notifySwitchAccount(code);
				break;
			}
		}
	}
}
