/*
 * Records each buffering update from the media player by storing the reported percentage in the
 * VideoView's mCurrentBufferPercentage field.
 */
package com.lorveza;

import android.media.MediaPlayer;

final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final VideoView videoView;

	BufferingListener(VideoView videoView) {
		this.videoView = videoView;
	}

	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		videoView.mCurrentBufferPercentage = percent;
	}

}
