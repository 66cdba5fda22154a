package com.vellazo.sdk.http.task;

/**
 * Told when the session sync of a LoginTask has finished.
 */
public interface ActivityCallback {

	void onComplete();
}
