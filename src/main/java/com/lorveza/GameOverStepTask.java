/*
 * Timer task that acts on GameOver's phase. Phase 0 creates the reward thread and the check
 * thread, which start themselves, and closes the match panel. Phase 1 raises the novice background
 * to layer 70, slides it by hiddenOffsetY over one second with an elastic ease, and clears the
 * guide flag. Any other phase does nothing.
 */
package com.lorveza;

import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.ease.EaseElasticOut;

import java.util.TimerTask;

public final class GameOverStepTask extends TimerTask {
	final GameOver gameOver;

	public GameOverStepTask(GameOver gameOver) {
		this.gameOver = gameOver;
	}

	@Override
	public final void run() {
		switch (gameOver.phase) {
		case 0:
			
			// The reward thread is stored as opponent and the check thread as worker; these are
			// the fields the callbacks lock on to wake each thread.
			gameOver.opponent = new GameOverRewardThread(gameOver);
			gameOver.worker = new GameOverCheckThread(gameOver);
			GameOver.closeMatchPanel(gameOver);
			
			break;

		case 1:
			gameOver.reorderChild(gameOver.noviceBg, 70);
			
			MoveBy moveBy = (MoveBy) MoveBy.make(1, 0, gameOver.hiddenOffsetY).autoRelease();
			EaseElasticOut easeEOut = (EaseElasticOut) EaseElasticOut.make(moveBy).autoRelease();
			
			gameOver.noviceBg.runAction(easeEOut);
			KaKa.noviceGuideShowing = false;
			break;

		default:
			break;
		}

	}
}
