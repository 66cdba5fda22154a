package com.nd.commplatform.parcel;

/**
 * The text of an entry about several users: the summary, then their names.
 */
public final class NameListRenderer {
	private NameListRenderer() {
	}

	public static void render(ActivityMessage message) {
		StringBuilder sb = new StringBuilder(message.getSummary() == null ? "" : message.getSummary());
		String sep = " ";
		for (ActivityUser user : ((UserListMessage) message).getItems()) {
			sb.append(sep).append(user.getNickName());
			sep = ", ";
		}
		message.setText(sb.toString());
	}
}
