/*
 * A self-starting thread that does something only when fromValue is below toValue. After a one
 * second pause it raises the progress timer one point every 30 ms. It then stops and hides the exp
 * sprite, wakes the reward thread on the opponent lock, and saves toValue as the card's recorded
 * exp.
 */
package com.lorveza;

import com.wiyun.engine.nodes.ProgressTimer;

final class GameOverProgressThread extends Thread {
    final GameOver gameOver;
    ProgressTimer timer;
    float fromValue;
    float toValue;
    
	GameOverProgressThread(GameOver gameOver, ProgressTimer timer, float fromValue, float toValue) {
		this.gameOver = gameOver;
		this.timer = timer;
		this.fromValue = fromValue;
		this.toValue = toValue;
        
		setPriority(MAX_PRIORITY / 2);
		start();
	}

	@Override
    public final void run() {
    	try {
    		if (fromValue < toValue) {
        		
        		sleep(1000);
        		
        		for (float i = fromValue; i < toValue; i++) {
        			timer.setPercentage(i);
        			sleep(30);
        		}
        		/*
        		 * 经验动画结束后,隐藏经验动画,
        		 * 唤醒等待的线程,并记录新的经验值
        		 */
    			gameOver.expUpSprite.stopAllActions();
    			gameOver.expUpSprite.setVisible(false);
				// The reward thread waits on this lock after starting the exp gain for a slot.
				synchronized (gameOver.opponent.lock) {
					gameOver.opponent.lock.notifyAll();
				}
				
				// The index is the slot's card id plus 4, the same offset the reward thread reads,
				// so a later check of this card compares against the new exp.
				GameLayer.cardExp[KaKa.clanData.player.slotCards[gameOver.selectedSlot] + 4] = toValue;
        		
        	} 
    	} catch (InterruptedException e) {
    		e.printStackTrace();
    	}
    }
}
