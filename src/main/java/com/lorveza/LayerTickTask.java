/*
 * Timer task that passes the layer's current timerTaskType to handleTimerTask each time it fires;
 * the type is read at run time.
 */
package com.lorveza;

import java.util.TimerTask;

public final class LayerTickTask extends TimerTask {
    final GameLayer layer;

    public LayerTickTask(GameLayer gameLayer) {
        this.layer = gameLayer;
    }
    
	@Override
	public final void run() {
		layer.handleTimerTask(layer.timerTaskType);
	}
}
