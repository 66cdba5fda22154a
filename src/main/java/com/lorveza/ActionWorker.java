/*
 * Runs one resolution pass on its own thread, which the constructor starts. It walks the first,
 * second and third record sets in that order. Within each set it handles my indices 0 and 2, then
 * the enemy's 0 and 2, then my 1 and 3, then the enemy's 1 and 3. Each active record that passes
 * canTrigger updates the pending skill index through resolveSlot and calls triggerActionResult.
 * The thread then blocks on lock until notified, so the results are handled one at a time. At the
 * end it stores both skill indices and schedules event 50.
 */
package com.lorveza;

import app.model.ByteFlagRecord;
import app.model.CardData;

// mine, then enemy's
final class ActionWorker extends Thread {

	/**
	 * run holds this monitor for the whole pass. Each wait() releases it, so another thread can
	 * take it and call notifyAll, as ActionStopCallback does when a resolve action stops.
	 */
	public Object lock = new Object();

	final GameLayer layer;

	/**
	 * start() is called here, so every layer field that run reads must be ready before the worker
	 * is constructed.
	 */
	ActionWorker(final GameLayer layerIn) {

		layer = layerIn;
		this.setPriority(NORM_PRIORITY);
		this.start();
	}

	/**
	 * Asks the layer for the slot value of this record and team. If it matches initialValue, that
	 * value is returned unchanged. Otherwise the new value is stored in mySlotValue or
	 * enemySlotValue, the market or message slot is updated, and the thread waits. It then returns
	 * the stored slot value as the new pending index. The lock is already held by run, so this
	 * synchronized block re-enters without blocking.
	 */
	private int resolveSlot(final ByteFlagRecord record, final CardData[] team, int initialValue, final boolean self) {
		synchronized (lock) {
			try {
				if (layer.resolveSlotValue(record, team, self) != initialValue) {

					// With a valid previous value (0 or more), the slot update is passed that old
					// value and false. With no previous value (for example -1), the update gets
					// true and the new value instead.
					if (initialValue >= 0) {
						if (self) {
							layer.mySlotValue = layer.resolveSlotValue(record, team, self);
							layer.updateMarketSlot(false, initialValue);
						} else {
							layer.enemySlotValue = layer.resolveSlotValue(record, team, self);
							layer.updateMessageSlot(false, initialValue);
						}
					} else {
						if (self) {
							layer.mySlotValue = layer.resolveSlotValue(record, team, self);
							layer.updateMarketSlot(true, layer.mySlotValue);
						} else {
							layer.enemySlotValue = layer.resolveSlotValue(record, team, self);
							layer.updateMessageSlot(true, layer.enemySlotValue);
						}
					}

					// Blocks until some thread calls notifyAll on lock. The wait also releases the
					// monitor while it lasts.
					lock.wait();
					
					if (self) {
						// initialValue is re-read from the slot field after waking, so the caller
						// gets whatever value is stored there at that point.
						initialValue = layer.mySlotValue;
					} else {
						initialValue = layer.enemySlotValue;
					}
				}

			} catch (InterruptedException e) {
				// An interrupt is only logged. The method then returns initialValue as it stands,
				// which is still the value passed in if the wait was cut short.
				e.printStackTrace();
			}
		}

		return initialValue;
	}

	/**
	 * Even indices check this side's own counts through hasPendingInput (index 0 uses sig0, index
	 * 2 uses sig2). Odd indices check the other side's counts through isWithinLimit (index 1 uses
	 * sig1, index 3 uses sig3). Any index outside 0..3 returns false.
	 */
	private static boolean canTrigger(final ByteFlagRecord record, int index, int sig0, int sig1, int sig2, int sig3) {
		boolean enough = false;

		switch (index) {
		case 0:
			enough = hasPendingInput(record, sig0, 0);
			break;

		case 1:
			enough = isWithinLimit(record, sig1);
			break;

		case 2:
			enough = hasPendingInput(record, sig2, 1);
			break;

		case 3:
			enough = isWithinLimit(record, sig3);
			break;

		}

		return enough;
	}

	private static boolean isWithinLimit(final ByteFlagRecord record, int currentCount) {
		// A flagD of 0 means no limit. Otherwise the count must exceed flagD: with flagD 3, a
		// count of 4 passes and 3 fails.
		return (record.flagD == 0 || currentCount > record.flagD);
	}

	private static boolean hasPendingInput(final ByteFlagRecord record, int inputSlot, int rejectFreeze) {
		// The input must be non-zero unless rejectFreeze is non-zero. When flagD is set, it must
		// also be below flagD. With flagD 5, an input of 0 fails for index 0 (rejectFreeze 0) but
		// passes for index 2 (rejectFreeze 1); an input of 6 fails for both.
		return (record.flagD == 0) ? (rejectFreeze != 0 || inputSlot != 0) 
								   : (inputSlot < record.flagD && (rejectFreeze != 0 || inputSlot != 0));
	}

	public final void run() {

		synchronized (lock) {
			try {

				// Mode 3 clears the enemy's pending index and seeds mine from mySkillIndex. Mode 4
				// does the reverse. Any other mode keeps the pending indices from before.
				switch (layer.currentMode) {
					case 3:
						layer.enemyPendingSkillIndex = -1;
						layer.myPendingSkillIndex = layer.mySkillIndex;
						break;
	
					case 4:
						layer.enemyPendingSkillIndex = layer.enemySkillIndex;
						layer.myPendingSkillIndex = -1;
						break;
		
					default:
						break;
				}

				// Mine, queue index 0, 2
				for (int i = 0; i < 4; i++) {
					// Only slots whose start is above zero are looked at. The first set is
					// replaced with a fresh record afterwards, whether or not it triggered.
					if (i % 2 == 0 && layer.myFirstRecords[i].start > 0) {

						if (canTrigger(layer.myFirstRecords[i], i, layer.myPrimaryCount, layer.enemyPrimaryCount, layer.mySecondaryCount, layer.enemySecondaryCount)) {
							layer.myPendingSkillIndex = resolveSlot(layer.myFirstRecords[i], KaKa.myTeam, layer.myPendingSkillIndex, true);
							layer.currentRecord = layer.myFirstRecords[i];

							layer.triggerActionResult(i, layer.myFirstRecords[i], true);
							// Waits until the action started by triggerActionResult leads to a
							// notifyAll on lock, as in ActionStopCallback's resolve branches.
							lock.wait();
						}

						layer.myFirstRecords[i] = new ByteFlagRecord();
					}
				}

				// Enemy, queue index 0, 2
				for (int i = 0; i < 4; i++) {
					if (i % 2 == 0 && layer.enemyFirstRecords[i].start > 0) {

						// For the enemy the arguments are swapped, so "own" and "other side"
						// counts are read from the enemy's point of view.
						if (canTrigger(layer.enemyFirstRecords[i], i, layer.enemyPrimaryCount, layer.myPrimaryCount, layer.enemySecondaryCount, layer.mySecondaryCount)) {
							layer.enemyPendingSkillIndex = resolveSlot(layer.enemyFirstRecords[i], KaKa.enemyTeam, layer.enemyPendingSkillIndex, false);
							layer.currentRecord = layer.enemyFirstRecords[i];

							layer.triggerActionResult(i, layer.enemyFirstRecords[i], false);
							lock.wait();
						}

						layer.enemyFirstRecords[i] = new ByteFlagRecord();
					}
				}

				// Mine, queue index 1, 3
				for (int i = 0; i < 4; i++) {
					if (i % 2 != 0 && layer.myFirstRecords[i].start > 0) {

						if (canTrigger(layer.myFirstRecords[i], i, layer.myPrimaryCount, layer.enemyPrimaryCount, layer.mySecondaryCount, layer.enemySecondaryCount)) {
							layer.myPendingSkillIndex = resolveSlot(layer.myFirstRecords[i], KaKa.myTeam, layer.myPendingSkillIndex, true);
							layer.currentRecord = layer.myFirstRecords[i];

							layer.triggerActionResult(i, layer.myFirstRecords[i], true);
							lock.wait();
						}

						layer.myFirstRecords[i] = new ByteFlagRecord();
					}
				}

				// Enemy, queue index 1, 3
				for (int i = 0; i < 4; i++) {
					if (i % 2 != 0 && layer.enemyFirstRecords[i].start > 0) {

						if (canTrigger(layer.enemyFirstRecords[i], i, layer.enemyPrimaryCount, layer.myPrimaryCount, layer.enemySecondaryCount, layer.mySecondaryCount)) {
							layer.enemyPendingSkillIndex = resolveSlot(layer.enemyFirstRecords[i], KaKa.enemyTeam, layer.enemyPendingSkillIndex, false);
							layer.currentRecord = layer.enemyFirstRecords[i];

							layer.triggerActionResult(i, layer.enemyFirstRecords[i], false);
							lock.wait();
						}

						layer.enemyFirstRecords[i] = new ByteFlagRecord();
					}
				}

				// Mine, queue index 0, 2
				for (int i = 0; i < 4; i++) {
					// Unlike the first set, second-set records are not replaced after they fire;
					// only flagC is put back once the wait ends.
					if (i % 2 == 0 && layer.mySecondRecords[i].start > 0) {
						if (canTrigger(layer.mySecondRecords[i], i, layer.myPrimaryCount, layer.enemyPrimaryCount, layer.mySecondaryCount, layer.enemySecondaryCount)) {
							layer.myPendingSkillIndex = resolveSlot(layer.mySecondRecords[i], KaKa.myTeam, layer.myPendingSkillIndex, true);
							byte freeze = layer.mySecondRecords[i].flagC;
							layer.currentRecord = layer.mySecondRecords[i];
							layer.triggerActionResult(i, layer.mySecondRecords[i], true);
							lock.wait();
							layer.mySecondRecords[i].flagC = freeze;
						}
					}
				}

				// Enemy, queue index 0, 2
				for (int i = 0; i < 4; i++) {
					if (i % 2 == 0 && layer.enemySecondRecords[i].start > 0) {

						if (canTrigger(layer.enemySecondRecords[i], i, layer.enemyPrimaryCount, layer.myPrimaryCount, layer.enemySecondaryCount, layer.mySecondaryCount)) {
							layer.enemyPendingSkillIndex = resolveSlot(layer.enemySecondRecords[i], KaKa.enemyTeam, layer.enemyPendingSkillIndex, false);
							byte freeze = layer.enemySecondRecords[i].flagC; // kept across the triggered action and restored afterwards
							layer.currentRecord = layer.enemySecondRecords[i];

							layer.triggerActionResult(i, layer.enemySecondRecords[i], false);
							lock.wait();
							layer.enemySecondRecords[i].flagC = freeze;
						}
					}
				}

				// Mine, queue index 1, 3
				for (int i = 0; i < 4; i++) {
					if (i % 2 != 0 && layer.mySecondRecords[i].start > 0) {

						if (canTrigger(layer.mySecondRecords[i], i, layer.myPrimaryCount, layer.enemyPrimaryCount, layer.mySecondaryCount, layer.enemySecondaryCount)) {
							layer.myPendingSkillIndex = resolveSlot(layer.mySecondRecords[i], KaKa.myTeam, layer.myPendingSkillIndex, true);
							byte freeze = layer.mySecondRecords[i].flagC;
							layer.currentRecord = layer.mySecondRecords[i];

							layer.triggerActionResult(i, layer.mySecondRecords[i], true);
							lock.wait();
							layer.mySecondRecords[i].flagC = freeze;
						}
					}
				}

				// Enemy, queue index 1, 3
				for (int i = 0; i < 4; i++) {
					if (i % 2 != 0 && layer.enemySecondRecords[i].start > 0) {

						if (canTrigger(layer.enemySecondRecords[i], i, layer.enemyPrimaryCount, layer.myPrimaryCount, layer.enemySecondaryCount, layer.mySecondaryCount)) {
							layer.enemyPendingSkillIndex = resolveSlot(layer.enemySecondRecords[i], KaKa.enemyTeam, layer.enemyPendingSkillIndex, false);
							byte freeze = layer.enemySecondRecords[i].flagC;
							layer.currentRecord = layer.enemySecondRecords[i];

							layer.triggerActionResult(i, layer.enemySecondRecords[i], false);
							lock.wait();
							layer.enemySecondRecords[i].flagC = freeze;
						}
					}
				}

				// Mine, queue index 0, 2
				for (int i = 0; i < 4; i++) {
					// Third-set records follow the same pattern as the second set: they stay in
					// place and get flagC restored after each wait.
					if (i % 2 == 0 && layer.myThirdRecords[i].start > 0) {
						if (canTrigger(layer.myThirdRecords[i], i, layer.myPrimaryCount, layer.enemyPrimaryCount, layer.mySecondaryCount, layer.enemySecondaryCount)) {
							layer.myPendingSkillIndex = resolveSlot(layer.myThirdRecords[i], KaKa.myTeam, layer.myPendingSkillIndex, true);
							byte freeze = layer.myThirdRecords[i].flagC;
							layer.currentRecord = layer.myThirdRecords[i];
							layer.triggerActionResult(i, layer.myThirdRecords[i], true);
							lock.wait();
							layer.myThirdRecords[i].flagC = freeze;
						}
					}
				}

				// Enemy, queue index 0, 2
				for (int i = 0; i < 4; i++) {
					if (i % 2 == 0 && layer.enemyThirdRecords[i].start > 0) {

						if (canTrigger(layer.enemyThirdRecords[i], i, layer.enemyPrimaryCount, layer.myPrimaryCount, layer.enemySecondaryCount, layer.mySecondaryCount)) {
							layer.enemyPendingSkillIndex = resolveSlot(layer.enemyThirdRecords[i], KaKa.enemyTeam, layer.enemyPendingSkillIndex, false);
							byte freeze = layer.enemyThirdRecords[i].flagC;
							layer.currentRecord = layer.enemyThirdRecords[i];

							layer.triggerActionResult(i, layer.enemyThirdRecords[i], false);
							lock.wait();
							layer.enemyThirdRecords[i].flagC = freeze;
						}
					}
				}

				// Mine, queue index 1, 3
				for (int i = 0; i < 4; i++) {
					if (i % 2 != 0 && layer.myThirdRecords[i].start > 0) {

						if (canTrigger(layer.myThirdRecords[i], i, layer.myPrimaryCount, layer.enemyPrimaryCount, layer.mySecondaryCount, layer.enemySecondaryCount)) {
							layer.myPendingSkillIndex = resolveSlot(layer.myThirdRecords[i], KaKa.myTeam, layer.myPendingSkillIndex, true);
							byte freeze = layer.myThirdRecords[i].flagC;
							layer.currentRecord = layer.myThirdRecords[i];

							layer.triggerActionResult(i, layer.myThirdRecords[i], true);
							lock.wait();
							layer.myThirdRecords[i].flagC = freeze;
						}
					}
				}

				// Enemy, queue index 1, 3
				for (int i = 0; i < 4; i++) {
					if (i % 2 != 0 && layer.enemyThirdRecords[i].start > 0) {

						if (canTrigger(layer.enemyThirdRecords[i], i, layer.enemyPrimaryCount, layer.myPrimaryCount, layer.enemySecondaryCount, layer.mySecondaryCount)) {
							layer.enemyPendingSkillIndex = resolveSlot(layer.enemyThirdRecords[i], KaKa.enemyTeam, layer.enemyPendingSkillIndex, false);
							byte freeze = layer.enemyThirdRecords[i].flagC;
							layer.currentRecord = layer.enemyThirdRecords[i];

							layer.triggerActionResult(i, layer.enemyThirdRecords[i], false);
							lock.wait();
							layer.enemyThirdRecords[i].flagC = freeze;
						}
					}
				}

				// save mine skill index
				layer.mySkillIndex = layer.myPendingSkillIndex;

				// save enemy skill index
				layer.enemySkillIndex = layer.enemyPendingSkillIndex;

				// -1 means no skill. An index of 0 refreshes my card and the enemy card level below.
				if (layer.mySkillIndex >= 0) {
					// Only a pending index of 0 or more triggers a refresh, so a side left at -1
					// is skipped.
					layer.refreshCardByModel();
				}

				if (layer.enemySkillIndex >= 0) {
					layer.refreshCardLevel();
				}
				
				// The event code is stored before scheduling, since DelayedRedrawTask reads
				// pendingEvent when the timer fires, after timeScale × 450.
				layer.pendingEvent = 50;
				layer.eventTimer.schedule(new DelayedRedrawTask(layer), layer.timeScale * 450);

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

}
