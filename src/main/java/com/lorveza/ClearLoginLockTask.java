package com.lorveza;

import java.util.TimerTask;

public final class ClearLoginLockTask extends TimerTask {
    public final void run() {
        // Unlocks the login button once the scheduled delay has passed.
        KaKa.loginClickLocked = false;
    }
}
