package com.nd.commplatform.widget;

import com.nd.commplatform.service.NdNewMessageNotification;

/**
 * What the platform's screen tells a page as it is built: the unread counts (new messages, then
 * new system messages) that the message service last had.
 */
public class NdPlatformPanelHelper {

	public int[] getUnreadCounts() {
		return NdNewMessageNotification.getLatestCounts();
	}
}
