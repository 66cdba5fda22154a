/*
 * Keeps VideoView's recorded video size in step with the player. It resizes the surface buffer to
 * match once both dimensions are non-zero.
 */
package com.lorveza;

import android.media.MediaPlayer;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	final VideoView videoView;

	VideoSizeListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mediaplayer, int i, int j) {
		// The size is read again from the player instead of being taken from the callback's two
		// int arguments.
		videoView.mVideoWidth = mediaplayer.getVideoWidth();
		videoView.mVideoHeight = mediaplayer.getVideoHeight();

		if (videoView.mMyChangeLinstener != null) {
			// the listener interface declares no callback
			VideoChangeListener listener = videoView.mMyChangeLinstener;
		}

		if (videoView.mVideoWidth != 0 && videoView.mVideoHeight != 0) {
			videoView.getHolder().setFixedSize(videoView.mVideoWidth, videoView.mVideoHeight);
		}
	}
}
