/*
 * When playback completes, hides the VideoView's media controller if one is attached. It then
 * forwards the event to the view's client completion listener, passing the view's own player
 * rather than the callback's.
 */
package com.lorveza;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoView videoView;

	CompletionListener(VideoView videoView) {
		this.videoView = videoView;
	}

	public void onCompletion(MediaPlayer mp) {
		if (videoView.mMediaController != null)
			videoView.mMediaController.hide();
		if (videoView.mOnCompletionListener != null)
			videoView.mOnCompletionListener.onCompletion(videoView.mMediaPlayer);
	}
}
