/*
 * Changes one of four counters through 20 steps, sleeping timeScale × 15 after each, on a
 * self-started max-priority thread. Slots 0 and 1 advance my primary and secondary counts, 2 and 3
 * move them back, and 4 to 7 do the same for the enemy. Any other slot only sleeps through the 20
 * rounds.
 */
package com.lorveza;

final class SlotCellThread extends Thread {

	public Object lock = new Object();
	public int slot = -1;

	final GameLayer layer;

	SlotCellThread(final GameLayer layer, int slot) {

		this.layer = layer;
		this.slot = slot;
		this.setPriority(MAX_PRIORITY);
		this.start();
	}

	@Override
	public final void run() {

		synchronized (lock) {
			
			for (int i = 0; i < 20; i++) {
				
				switch (slot) {
					case 0:
						// The layer's capped helpers return the new value, and it is assigned back
						// here, so the counter field always holds the result.
						layer.myPrimaryCount = layer.advanceCapped(layer.myPrimaryCount, layer.myPrimaryLabel);
						break;
						
					case 1:
						layer.mySecondaryCount = layer.advanceCapped(layer.mySecondaryCount, layer.mySecondaryLabel);
						break;
						
					case 2:
						layer.myPrimaryCount = layer.retreatCapped(layer.myPrimaryCount, layer.myPrimaryLabel);
						break;
						
					case 3:
						layer.mySecondaryCount = layer.retreatCapped(layer.mySecondaryCount, layer.mySecondaryLabel);
						break;

					case 4:
						layer.enemyPrimaryCount = layer.advanceCapped(layer.enemyPrimaryCount, layer.enemyPrimaryLabel);
						break;
					
					case 5:
						layer.enemySecondaryCount = layer.advanceCapped(layer.enemySecondaryCount, layer.enemySecondaryLabel);
						break;
					
					case 6:
						layer.enemyPrimaryCount = layer.retreatCapped(layer.enemyPrimaryCount, layer.enemyPrimaryLabel);
						break;

					case 7:
						layer.enemySecondaryCount = layer.retreatCapped(layer.enemySecondaryCount, layer.enemySecondaryLabel);
						break;
					
					default:
						break;
				}
				
				try {
					sleep(layer.timeScale * 15);
				
				} catch (InterruptedException e) {
					e.printStackTrace();
				
				}
			}

		}
	}

}
