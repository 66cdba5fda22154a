package com.nd.commplatform.parcel;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Gives a list its header view and fills it as pages arrive.
 */
public interface LeaderboardSwitchCallback {
	View inflateHeader(LayoutInflater inflater);

	void bindHeader(View headerView, int index, Object header);
}
