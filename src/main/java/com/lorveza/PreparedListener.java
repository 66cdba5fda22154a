/*
 * Handles the prepared event for VideoView: marks the view prepared, notifies the client listener
 * and enables the controller. It then copies the video size and applies any seek or start that was
 * requested before preparation. Those deferred actions run here only when the surface already
 * matches the video size; otherwise SurfaceCallback.surfaceChanged performs them when the surface
 * is resized.
 */
package com.lorveza;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoView videoView;

	PreparedListener(VideoView videoView) {
		this.videoView = videoView;
	}

	public void onPrepared(MediaPlayer mp){
		videoView.mIsPrepared = true;

		if (videoView.mOnPreparedListener != null) {
			videoView.mOnPreparedListener.onPrepared(videoView.mMediaPlayer);
		}

		if (videoView.mMediaController != null) {
			videoView.mMediaController.setEnabled(true);
		}

		videoView.mVideoWidth = mp.getVideoWidth();
		videoView.mVideoHeight = mp.getVideoHeight();

		// A width or height of 0 skips the surface resize, and the else branch then applies the
		// deferred seek and start at once.
		if (videoView.mVideoWidth != 0 && videoView.mVideoHeight != 0) {
			SurfaceHolder holder = videoView.getHolder();
			holder.setFixedSize(videoView.mVideoWidth, videoView.mVideoHeight);

			if ((videoView.mSurfaceWidth == videoView.mVideoWidth) && (videoView.mSurfaceHeight == videoView.mVideoHeight)) {
				// Each deferred request is cleared after use, so a later surface change does not
				// seek to the same point again.
				if (videoView.mSeekWhenPrepared != 0) {
					videoView.mMediaPlayer.seekTo(videoView.mSeekWhenPrepared);
					videoView.mSeekWhenPrepared = 0;
				}
				if (videoView.mStartWhenPrepared) {
					videoView.mMediaPlayer.start();
					videoView.mStartWhenPrepared = false;
					if (videoView.mMediaController != null)
						videoView.mMediaController.show();
				} else if (!videoView.isPlaying() && ((videoView.mSeekWhenPrepared != 0) 
															|| (videoView.getCurrentPosition() > 0))) {
					// Show the media controls when we're paused into a video and
					// make 'em stick.
					if (videoView.mMediaController != null)
						videoView.mMediaController.show(0);
				}
			}
		} else {
			if (videoView.mSeekWhenPrepared != 0) {
				videoView.mMediaPlayer.seekTo(videoView.mSeekWhenPrepared);
				videoView.mSeekWhenPrepared = 0;
			}
			if (videoView.mStartWhenPrepared) {
				videoView.mMediaPlayer.start();
				videoView.mStartWhenPrepared = false;
			}
		}
	}
}
