/*
 * Handles player errors for VideoView: logs both error codes under the view's tag, hides the
 * controller and offers the error to the client listener. It always returns true, so the player
 * treats the error as handled and does not go on to call the completion listener.
 */
package com.lorveza;

import android.media.MediaPlayer;
import android.util.Log;

final class ErrorListener implements MediaPlayer.OnErrorListener {
	final VideoView videoView;

	ErrorListener(VideoView videoView) {
		this.videoView = videoView;
	}

	public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
		Log.d(videoView.TAG, "Error: " + framework_err + "," + impl_err);

		if (videoView.mMediaController != null) {
			videoView.mMediaController.hide();
		}
		if ((videoView.mOnErrorListener == null) || !videoView.mOnErrorListener.onError(videoView.mMediaPlayer, framework_err, impl_err))
			if ((videoView.getWindowToken() != null)) {
				videoView.mContext.getResources();
			}
		return true;
	}
}
