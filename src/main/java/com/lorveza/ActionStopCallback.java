/*
 * Reacts when an engine action finishes. onStop compares the stopped action by reference with the
 * layer's action fields and runs the follow-up for the first match. Two branches wake the
 * ActionWorker waiting on its lock; the others update slots, labels, dialog or registration state,
 * refresh keywords or start a shake.
 */
package com.lorveza;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.Shake;

final class ActionStopCallback
        implements Action.Callback
{
	final GameLayer layer;
	
    /**
     * Compared with ==, so the callback only acts if it was built with the very object the layer
     * keeps in the field being tested.
     */
    IntervalAction action;

    public ActionStopCallback(final GameLayer layer, IntervalAction action)
    {
        this.layer = layer;
        this.action = action;
    }

    public final void onStart(int arg0)
    {
	}

    public final void onStop(int arg0)
    {
		if (action == layer.myResolveAction) {
			// notifyAll may only be called while holding the worker's lock; it ends the
			// lock.wait() in ActionWorker so the worker goes on to the next record.
			synchronized (layer.actionWorker.lock) {
				layer.actionWorker.lock.notifyAll();
			}

		} else if (action == layer.marketSlotAction) {
			layer.updateMarketSlot(true, layer.mySlotValue);

		} else if (action == layer.enemyResolveAction) {
			synchronized (layer.actionWorker.lock) {
				layer.actionWorker.lock.notifyAll();
			}
		} else if (action == layer.messageSlotAction) {
			layer.updateMessageSlot(true, layer.enemySlotValue);

		} else if (action == layer.enemySecondaryEffectAction) {
			layer.enemySecondaryEffect.setVisible(false);
			int oldHP = layer.enemySecondaryCount;
			// The label shows one more than the stored count without changing the count: a count
			// of 3 displays "4".
			layer.enemySecondaryLabel.setText(new StringBuilder().append(++oldHP).toString());

		} else if (action == layer.mySecondaryEffectAction) {
			layer.mySecondaryEffect.setVisible(false);
			int oldHP = layer.mySecondaryCount;
			layer.mySecondaryLabel.setText(new StringBuilder().append(++oldHP).toString());

		} else if (action == layer.dialogCloseAction) {
			layer.onDialogClosed();

		} else if (action == layer.registerAction) {
			// A registerChoice of 0 confirms; any other value, including negative ones, cancels.
			if (layer.registerChoice == 0) {
				layer.onRegisterConfirmed();

			} else {
				layer.onRegisterCancelled();

			}

		} else if (action == layer.keywordsAction) {
			layer.refreshKeywords();

		} else if (action == layer.shakeTriggerAction) {
			IntervalAction shake = (IntervalAction) Shake.make(layer.timeScale * 0.25f, 5).autoRelease();
			layer.shakeTarget.runAction(shake);

		} else if (action == layer.delayedShakeTriggerAction) {
			IntervalAction shake = (IntervalAction) Shake.make(layer.timeScale * 0.25f, 5).autoRelease();
			layer.delayedShakeTarget.runAction(shake);

			// pendingEvent is set before scheduling because DelayedRedrawTask reads the field when
			// it runs, not when it is created.
			layer.pendingEvent = 42; 
			layer.eventTimer.schedule(new DelayedRedrawTask(layer), layer.timeScale * 500);

		}

	}
    
    public final void onUpdate(int arg0, float arg1)
    {
	}

}
