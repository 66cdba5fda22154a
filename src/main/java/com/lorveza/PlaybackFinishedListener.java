/*
 * Media completion handler that releases the finished player first, then lets KaKa react through
 * onPlaybackFinished.
 */
package com.lorveza;

import android.media.MediaPlayer;

final class PlaybackFinishedListener implements MediaPlayer.OnCompletionListener {
    final KaKa game;

    PlaybackFinishedListener(KaKa config) {
        this.game = config;
    }

    public final void onCompletion(MediaPlayer mp) {
        mp.release();
        KaKa.onPlaybackFinished(this.game);
    }
}
