/*
 * Runs the reward part of the result screen on a self-starting thread. If the player level is
 * above the seat level, it plays the player level-up first. Then, for each of four card positions,
 * it plays a card level-up or, when the level is unchanged, an exp gain, and waits on its own lock
 * until an animation callback or the progress thread notifies it. At the end it clears the novice
 * guide flag. In teaching mode it sets the flag again, moves GameOver to phase one and schedules a
 * step task 500 ms later.
 */
package com.lorveza;

final class GameOverRewardThread extends Thread {
    public Object lock;
    final GameOver gameOver;
    
	GameOverRewardThread(GameOver gameOver) {
		lock = new Object();
		this.gameOver = gameOver;
        
		setPriority(MAX_PRIORITY / 2);
		start();
	}

	@Override
    public final void run() {
    	synchronized (lock) {
    		try {
				// With no seat, the player level check and its animation are skipped.
				if (KaKa.leftSeat != null && KaKa.clanData.player.level > KaKa.leftSeat.level) {
					GameOver.showPlayerLevelUp(gameOver);
					/*
					 * 用户等级变化了
					 * 用户等级提升动画
					 */
					lock.wait();
				}
				
    			// Card indices 4 to 7 map to slots 0 to 3; for example, i = 6 gives slot 2 and the
    			// card id slotCards[2].
    			for (int i = 4; i < 8; i++) {
        			gameOver.selectedIndex = i;	// 当前处理卡片索引
        			gameOver.selectedSlot = i - 4;	// 当前处理站位索引
        			// A level rise takes precedence; exp is compared only when the level did not
        			// change, so at most one wait happens per slot.
        			if (KaKa.myTeamCards[KaKa.clanData.player.slotCards[(i - 4)]].level > gameOver.cardData[KaKa.clanData.player.slotCards[(i - 4)]].level) {
        				GameOver.moveCardToCenter(gameOver);
        				/*
        				 * 卡片等级变化了
        				 * 卡片升级动画
        				 */
        				lock.wait();
        				
        			} else if (KaKa.myTeamCards[KaKa.clanData.player.slotCards[(i - 4)]].exp > GameLayer.cardExp[KaKa.clanData.player.slotCards[(i - 4)] + 4]) {
        				// Both exp values are cut to int before they are passed as the start and
        				// end of the animation.
        				GameOver.playCardExpUp(gameOver, (int) GameLayer.cardExp[KaKa.clanData.player.slotCards[(i - 4)] + 4], (int) KaKa.myTeamCards[KaKa.clanData.player.slotCards[(i - 4)]].exp);
        				/*
        				 * 卡片经验变化了
        				 * 卡片经验增加动画
        				 */
        				lock.wait();
        			}
        		}
				
				KaKa.noviceGuideShowing = false;
    			if (MainActivity.noviceTeach) {
    				KaKa.noviceGuideShowing = true;
    				GameOver.setPhaseOne(gameOver);
    				gameOver.timer.schedule(new GameOverStepTask(gameOver), 500);
    			}
    			
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
    	}
    }
}
