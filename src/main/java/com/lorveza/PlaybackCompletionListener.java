/*
 * When the intro video ends, this clears the logo layout and picks which login path to show.
 */
package com.lorveza;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final KaKa game;

    PlaybackCompletionListener(KaKa game) {
        this.game = game;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        game.logoLayout.removeAllViews();

        // With no SD card mounted, the logo is cleared but no login screen follows.
        if (game.isSdCardMounted()) {
            // accountId 41 and 42 select the platform and partner logins before firstLaunch is
            // checked. Any other id shows the first-launch screen when firstLaunch is true, and
            // the normal login screen otherwise.
            if (KaKa.accountId == 41) {
                game.startPlatformLogin();
            } else if (KaKa.accountId == 42) {
                game.startPartnerLogin();
            } else if (KaKa.firstLaunch) {
                KaKa.showFirstLaunchScreen();
            } else {
                game.showLoginScreen();
            }
        }
    }
}
