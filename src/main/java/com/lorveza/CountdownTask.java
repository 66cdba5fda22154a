/*
 * Each run counts remainingTime down by one and shows it. It sets the bar to remaining /
 * roundCounter × 100, so 30 of 60 gives 50. The timer is cancelled once the count reaches zero or
 * countdownStopped is set.
 */
package com.lorveza;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {
	final GameLayer layer;

	public CountdownTask(final GameLayer layer) {
		this.layer = layer;
	}

	@Override
	public final void run() {
		if (true == layer.countdownStopped) {
			layer.countdownTimer.cancel();
		}

		layer.remainingTime--;

		layer.remainingTimeLabel.setText(new StringBuilder().append(layer.remainingTime).toString());

		float countdownPct = (float) (((double) layer.remainingTime / KaKa.roundCounter) * 100);

		if (layer.remainingTimeBar != null) {
			layer.remainingTimeBar.setPercentage(countdownPct);
		}

		if (layer.remainingTime <= 0) {
			layer.countdownTimer.cancel();
		}

	}
}
