/*
 * Animates a progress bar on a self-started thread. If from is below to, it waits timeScale × 500,
 * then sets the percentage in steps of 1, sleeping timeScale × 15 between steps. It then stops and
 * hides fillingEffect. When to is 100, fullMarkers[index] is shown blinking forever. When from is
 * not below to, nothing happens.
 */
package com.lorveza;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Blink;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.ProgressTimer;

final class ProgressFillThread extends Thread {

	final GameLayer layer;

	ProgressTimer timer;
	
	float from;
	
	float to;
	
	int index;

	ProgressFillThread(final GameLayer siglayer, final ProgressTimer timer, final float from,
			final float to, final int index) {

		this.layer = siglayer;
		this.timer = timer;
		this.from = from;
		this.to = to;
		this.index = index;
		this.setPriority(NORM_PRIORITY);
		
		this.start();
	}

	@Override
	public final void run() {
		
		try {
			if (from < to) {
				sleep(layer.timeScale * 500);
				// Stops below to: from 40 to 100 sets 40 through 99, which is 60 steps.
				for (float i = from; i < to; i++) {
					timer.setPercentage(i);
					sleep(layer.timeScale * 15);
				}
				
				layer.fillingEffect.stopAllActions();
				layer.fillingEffect.setVisible(false);
				if (to == 100) {
					layer.fullMarkers[index].setVisible(true);
					
					IntervalAction blink = (IntervalAction) Blink.make(layer.timeScale * 1, 1).autoRelease();
					Action blinkonce = (Action) RepeatForever.make(blink).autoRelease();
					
					layer.fullMarkers[index].runAction(blinkonce);
				}
				
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
