package com.nd.commplatform.parcel;

/**
 * The text of a plain feed entry is its summary.
 */
public final class PlainMessageRenderer {
	private PlainMessageRenderer() {
	}

	public static void render(ActivityMessage message) {
		message.setText(message.getSummary());
	}
}
