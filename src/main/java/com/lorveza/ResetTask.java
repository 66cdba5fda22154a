package com.lorveza;

import java.util.TimerTask;

public final class ResetTask extends TimerTask {
    public final void run() {
        // Unlocks the screen's buttons once the scheduled delay has passed.
        KaKa.transitionLocked = false;
    }
}
