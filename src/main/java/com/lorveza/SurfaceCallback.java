/*
 * Connects VideoView's player to its drawing surface. Creation stores the holder and opens the
 * video, a size change records the surface size and may start playback, and destruction releases
 * the player. PreparedListener compares the surface size recorded here against the video size.
 */
package com.lorveza;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
	final VideoView videoView;

	SurfaceCallback(VideoView videoView) {
		this.videoView = videoView;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h){
		videoView.mSurfaceWidth = w;
		videoView.mSurfaceHeight = h;
		// Playback starts only once the player is prepared and the surface matches the video size.
		// This start does not check mStartWhenPrepared.
		boolean isValidState = (videoView.mMediaPlayer != null) && videoView.mIsPrepared;
		boolean hasValidSize = (videoView.mVideoWidth == w) && (videoView.mVideoHeight == h);
		if (isValidState && hasValidSize) {
			if (videoView.mSeekWhenPrepared != 0) {
				videoView.mMediaPlayer.seekTo(videoView.mSeekWhenPrepared);
				videoView.mSeekWhenPrepared = 0;
			}
			videoView.mMediaPlayer.start();
			if (videoView.mMediaController != null)
				videoView.mMediaController.show();
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// The holder is set first so that openVideo sees the new one.
		videoView.mSurfaceHolder = holder;
		videoView.openVideo();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// after we return from this we can't use the surface any more
		videoView.mSurfaceHolder = null;
		if (videoView.mMediaController != null)
			videoView.mMediaController.hide();
		if (videoView.mMediaPlayer != null) {
			videoView.mMediaPlayer.reset();
			videoView.mMediaPlayer.release();
			// Nulling the player makes later checks here and in surfaceChanged skip it.
			videoView.mMediaPlayer = null;
		}
	}
}
