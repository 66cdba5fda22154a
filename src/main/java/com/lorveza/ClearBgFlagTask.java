/*
 * Timer task that sets KaKa.actionLocked back to false once its delay elapses.
 */
package com.lorveza;

import java.util.TimerTask;

public final class ClearBgFlagTask extends TimerTask {
    public final void run() {
        KaKa.actionLocked = false;
    }
}
