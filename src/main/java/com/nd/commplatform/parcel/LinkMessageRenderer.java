package com.nd.commplatform.parcel;

import java.util.List;

/**
 * The text of an entry with links, or about one user: the summary, then the link texts or the
 * user's name.
 */
public final class LinkMessageRenderer {
	private LinkMessageRenderer() {
	}

	public static void render(ActivityMessage message) {
		StringBuilder sb = new StringBuilder(message.getSummary() == null ? "" : message.getSummary());
		if (message instanceof LinkListMessage && ((LinkListMessage) message).getItems() != null) {
			for (ActivityLinkItem item : ((LinkListMessage) message).getItems()) {
				sb.append(' ').append(item.getDisplayText());
			}
		} else if (message instanceof UserListMessage) {
			List<ActivityUser> users = ((UserListMessage) message).getItems();
			sb.append(' ').append(users.get(0).getNickName());
		}
		message.setText(sb.toString());
	}
}
