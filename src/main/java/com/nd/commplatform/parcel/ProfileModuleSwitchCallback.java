/*
 * Applies the module switch list from BalanceHolder.loadModuleSwitches to UserProfilePanel's two
 * property holders.
 */
package com.nd.commplatform.parcel;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdModuleSwitchInfo;

import java.util.List;

final class ProfileModuleSwitchCallback extends NdCallbackListener {
	final UserProfilePanel panel;

	ProfileModuleSwitchCallback(UserProfilePanel profilePanel) {
		this.panel = profilePanel;
	}

	public final void onModuleSwitchesLoaded(int code, List moduleSwitchInfos) {
		// A null list, or an id that is not listed, leaves a holder enabled, as loadModuleSwitches
		// set it before the request.
		if(moduleSwitchInfos != null) {
			for(NdModuleSwitchInfo moduleSwitchInfo : (List<NdModuleSwitchInfo>) moduleSwitchInfos) {
				// Module id 1 sets the leaderboard holder and id 2 sets the achievement holder;
				// all other ids are ignored.
				switch(moduleSwitchInfo.getMoudleId()) {
				case 1:
					panel.leaderboardHolder.setEnable(moduleSwitchInfo.isEnable());
					break;

				case 2:
					panel.achievementHolder.setEnable(moduleSwitchInfo.isEnable());
					break;

				default:
					break;
				}
			}
		}
	}

	public final void callback(int code, Object result) {
		onModuleSwitchesLoaded(code, (List<NdModuleSwitchInfo>)result);
	}
}
