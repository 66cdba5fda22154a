package com.nd.commplatform.parcel;

/**
 * The download of a new version of the application.
 */
public final class Downloader {
	private Downloader() {
	}

	/** Told the server's answer, the progress and the end of a download. */
	public static interface DownloadCallback {
		void onResponseCode(int taskId, int result);

		void onProgress(int taskId, long offset, long fileSize);

		void onFinished(int taskId, int resultId);
	}
}
