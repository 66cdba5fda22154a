package com.nd.commplatform;

/**
 * Receives the result of an asynchronous platform request: callback(code, data) with code 0 on
 * success. Once destroyed, the owner no longer wants the result and callers drop it.
 */
public abstract class NdCallbackListener<T> {
	private boolean destroyed = false;

	public abstract void callback(int code, T data);

	public boolean isDestroy() {
		return destroyed;
	}

	public void destroy() {
		destroyed = true;
	}
}
