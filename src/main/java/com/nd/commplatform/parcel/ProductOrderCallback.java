package com.nd.commplatform.parcel;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualPayResult;

/**
 * The answer to an order paid in the application's own currency: the caller is told the result,
 * with a tip that the purchase went through or failed.
 */
final class ProductOrderCallback extends NdCallbackListener {
	final PlatformFacade manager;
	final Context context;
	final NdCallbackListener listener;
	final int currency;

	ProductOrderCallback(PlatformFacade manager, Context context, NdCallbackListener listener, int currency) {
		this.manager = manager;
		this.context = context;
		this.listener = listener;
		this.currency = currency;
	}

	@Override
	public void callback(int code, Object data) {
		PlatformFacade.notifyPayResult(context, listener, code, (NdVirtualPayResult) data,
				code == 0 ? StringRes.virtualPaySucceeded : StringRes.purchaseFailed, false);
	}
}
