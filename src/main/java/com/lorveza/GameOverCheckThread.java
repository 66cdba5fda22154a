/*
 * A self-starting thread that goes through at most 20 entries of KaKa's task change list. For each
 * entry not yet shown, it stores the index and whether newValue has reached target, shows the task
 * panel, and waits on its own lock until ActionEndCallback wakes it at the end of the reward pop.
 * After the loop it marks GameOver ready, hides the panel and pauses 500 ms.
 */
package com.lorveza;

/**
 * 检查任务状态，依次处理完成和未完成的任务
 */
final class GameOverCheckThread extends Thread {
	public Object lock;
	final GameOver gameOver;
	
	GameOverCheckThread(GameOver gameOver) {
		lock = new Object();
		this.gameOver = gameOver;

		setPriority(MAX_PRIORITY / 2);
		start();
	}

	@Override
	public final void run() {
		// The lock is held for the whole run; wait gives it up, so a notify from the UI side can
		// only get in while this thread is waiting.
		synchronized (lock) {
			try {
				// resultState sets how many entries are checked, capped at 20: a value of 25
				// checks 20 entries, a value of 3 checks 3.
				int count = KaKa.resultState <= 20 ? KaKa.resultState : 20;
				for (int i = 0; i < count; i++) {
					if (!KaKa.taskChangeList[i].shown) {
						gameOver.taskIndex = i;
						// 完成
						if (KaKa.taskChangeList[i].newValue >= KaKa.taskChangeList[i].target) {
							
							gameOver.taskDone = true;
							GameOver.showTaskPanel(gameOver);
							lock.wait();
							
							// 未完成
						} else if (KaKa.taskChangeList[i].newValue < KaKa.taskChangeList[i].target) {
							
							gameOver.taskDone = false;
							GameOver.showTaskPanel(gameOver);
							lock.wait();
						}
						
						
						// Marking the entry as shown stops it from being shown again on any later
						// pass over the list.
						KaKa.taskChangeList[i].shown = true;
						
					}
				}

				GameOver.markReady(gameOver);
				gameOver.hidePanel();
				sleep(500);

			} catch (InterruptedException e) {

				e.printStackTrace();

			}
		}
	}
}
