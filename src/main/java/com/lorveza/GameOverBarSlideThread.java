/*
 * A thread that starts itself when constructed. It moves a progress timer one percentage point at
 * a time from fromValue toward toValue, then wakes the thread waiting on the worker lock. Each
 * step sleeps 10 ms, with a 200 ms pause before the steps and a 1500 ms hold after them, so a
 * slide from 20 to 80 takes about 0.2 + 0.6 + 1.5 = 2.3 seconds.
 */
package com.lorveza;

import com.wiyun.engine.nodes.ProgressTimer;

final class GameOverBarSlideThread extends Thread {
    final GameOver gameOver;
    ProgressTimer timer;
    float fromValue;
    float toValue;
    
	GameOverBarSlideThread(GameOver gameOver, ProgressTimer timer, float fromValue, float toValue) {
		this.gameOver = gameOver;
		this.timer = timer;
		this.fromValue = fromValue;
		this.toValue = toValue;
        
		// MAX_PRIORITY is 10, so the thread gets priority 5, which is Android's normal thread
		// priority.
		setPriority(MAX_PRIORITY / 2);
		start();
	}

	@Override
    public final void run() {
    	try {
    		if (fromValue < toValue) {
        		// 进度条增长
        		sleep(200);
        		
        		// Steps by 1 while the value is below toValue, so a fractional target is never set
        		// exactly: from 20 to 80.5 the last value set is 80.
        		for (float i = fromValue; i < toValue; i++) {
        			timer.setPercentage(i);
        			sleep(10);
        		}
        		
        		sleep(1500);
        		
        		/*
        		 * 进度条滑动完毕
        		 * 唤醒等待的线程
        		 */
        		synchronized (gameOver.worker.lock) {
    				gameOver.worker.lock.notifyAll();
    			}
        		
        	} else {
        		// 进度条回退
        		sleep(200);
        		
        		// Equal values also take this branch; the loop then runs zero times, and only the
        		// pauses and the notify remain.
        		for (float i = fromValue; i > toValue; i--) {
        			timer.setPercentage(i);
        			sleep(10);
        		}
        		
        		sleep(1500);
        		
        		/*
        		 * 进度条滑动完毕
        		 * 唤醒等待的线程
        		 */
        		
        		synchronized (gameOver.worker.lock) {
    				gameOver.worker.lock.notifyAll();
    			}
        	}
    	} catch (InterruptedException e) {
    		e.printStackTrace();
		}
    }
}
