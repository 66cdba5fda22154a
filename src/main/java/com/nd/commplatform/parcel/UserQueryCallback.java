package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;

/**
 * Hands the answer of a user query on to the caller's listener, unless it was destroyed.
 */
final class UserQueryCallback extends NdCallbackListener {
	final PlatformFacade manager;
	final NdCallbackListener listener;

	UserQueryCallback(PlatformFacade manager, NdCallbackListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void callback(int code, Object data) {
		if (listener != null && !listener.isDestroy()) {
			listener.callback(code, data);
		}
	}
}
