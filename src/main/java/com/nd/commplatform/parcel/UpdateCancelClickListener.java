package com.nd.commplatform.parcel;

import android.content.DialogInterface;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;

/**
 * The user turned down an optional update: the game hears UPDATESTATUS_CANCEL_UPDATE.
 */
final class UpdateCancelClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	final PlatformFacade manager;
	final NdCallbackListener listener;

	UpdateCancelClickListener(PlatformFacade manager, NdCallbackListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		listener.callback(0, NdCommplatform.UPDATESTATUS_CANCEL_UPDATE);
	}

	public void onCancel(DialogInterface dialog) {
		listener.callback(0, NdCommplatform.UPDATESTATUS_CANCEL_UPDATE);
	}
}
