/*
 * Timer task that posts GameOver's pendingAction as a message; the field is read when the timer
 * fires, not when the task is scheduled.
 */
package com.lorveza;

import java.util.TimerTask;

/**
 * 延迟任务处理
 */
public final class GameOverDelayTask extends TimerTask {
	final GameOver gameOver;

	public GameOverDelayTask(GameOver gameOver) {
		this.gameOver = gameOver;
	}

	@Override
	public final void run() {
		GameOver.postMessage(gameOver.pendingAction);
	}
}
