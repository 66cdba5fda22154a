/*
 * Blinks the eight blinkCells one after another in a repeating cycle. Each cell fades up from
 * alpha 60, holds, then fades back, with a pause of timeScale × 600 before the next cell. The
 * constructor does not start the thread.
 */
package com.lorveza;

import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.Sequence;

final class CellBlinkThread extends Thread {

	public Object lock = new Object();

	final GameLayer layer;

	CellBlinkThread(final GameLayer siglayer) {

		this.layer = siglayer;
		this.setPriority(MAX_PRIORITY);
	}

	@Override
	public final void run() {

		synchronized (lock) {
			for (int i = 0; i < 8; i++) {
				// While cellBlinkPaused is set, cells are skipped without sleeping. If it stays
				// set through index 7, the loop ends and run returns.
				if (!layer.cellBlinkPaused) {
					IntervalAction fadein = (IntervalAction) FadeTo.make(0.25f * layer.timeScale, 60, 255).autoRelease();
					IntervalAction fadeout = (IntervalAction) FadeTo.make(0.5f * layer.timeScale, 255, 255).autoRelease();

					IntervalAction fadeInOut = (IntervalAction) Sequence.make(fadein, fadeout,
							(IntervalAction) fadein.reverse().autoRelease())
							.autoRelease();

					layer.blinkCells[i].setAlpha(60);
					layer.blinkCells[i].runAction(fadeInOut);

					try {
						sleep(layer.timeScale * 600);

						// restart from the first cell after the last one
						if (i == 7) {
							// Setting i to -1 makes the loop's i++ bring it back to 0.
							i = -1;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

}
