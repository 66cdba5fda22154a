/*
 * Runs the guide steps on the worker thread's looper. Steps 1, 2, 3, 4 and 8 show the waiting
 * indicator and call their game layer action. They then clear their pending flag, schedule a
 * matching timeout task on owner.timer and block the looper thread in wait until notified. Steps 5
 * and 6 instead cancel and replace the timer, step 7 only calls the game layer, and code 0 just
 * waits. Messages are handled one at a time, so later ones stay queued while a step waits.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;

public final class GuideStepHandler extends Handler {
    
    final ScheduledWorkerThread owner;
    
    /**
     * The looper decides which thread runs handleMessage; ScheduledWorkerThread passes its own.
     */
    public GuideStepHandler(ScheduledWorkerThread owner, final Looper _looper) {
        super(_looper);
        this.owner = owner;
    }
    
    // Waiting steps block on the handler until a timeout task notifies it.
    @Override
    public final void handleMessage(final Message _msg) {
        // Every path ends in a break inside its own case, so no case falls through into the next.
        switch (_msg.what) {
            case 1: {
                // wait and notifyAll need this monitor. wait releases it, which lets the timeout
                // task enter its own synchronized block on the same handler and notify.
                synchronized (owner.handler) {
                    if (owner.running) {
                        try {
                            if (owner.running) {
                                MainActivity.gameLayer.showWaiting();
                            }
                            MainActivity.gameLayer.performStart();
                            // The flag is cleared before scheduling, and the timeout task acts
                            // only while its flag is false, so after 10 s it wakes this wait
                            // unless the flag was set first.
                            owner.pendingA = false;
                            owner.timer.schedule(new WaitTimeoutTaskA(owner), 10000L);
                            // This wait has no time limit. It ends when another thread notifies
                            // this handler, such as the timeout task, or when shutdown interrupts
                            // the thread.
                            owner.handler.wait();
                            MainActivity.gameLayer.hideWaiting();
                            break;
                        }
                        catch (InterruptedException e) {
                            // On interrupt the exception is only printed, and hideWaiting is
                            // skipped.
                            e.printStackTrace();
                        }
                        break;
                    }
                    break;
                }
            }
            case 2: {
                synchronized (owner.handler) {
                    if (owner.running) {
                        try {
                            if (owner.running) {
                                MainActivity.gameLayer.showWaiting();
                            }
                            MainActivity.gameLayer.performStep2();
                            owner.pendingB = false;
                            // Same pattern as step 1, but with a 20 s timeout.
                            owner.timer.schedule(new WaitTimeoutTaskB(owner), 20000L);
                            owner.handler.wait();
                            MainActivity.gameLayer.hideWaiting();
                            break;
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    break;
                }
            }
            case 3: {
                synchronized (owner.handler) {
                    if (owner.running) {
                        try {
                            if (owner.running) {
                                MainActivity.gameLayer.showWaiting();
                            }
                            MainActivity.gameLayer.performStep3();
                            owner.pendingC = false;
                            // 20 s timeout, as in step 2.
                            owner.timer.schedule(new WaitTimeoutTaskC(owner), 20000L);
                            owner.handler.wait();
                            MainActivity.gameLayer.hideWaiting();
                            break;
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    break;
                }
            }
            case 4: {
                synchronized (owner.handler) {
                    if (owner.running) {
                        try {
                            // Hides any indicator left from an earlier step before showing it
                            // again; arg1 and arg2 go straight to performStep4.
                            MainActivity.gameLayer.hideWaiting();
                            if (owner.running) {
                                MainActivity.gameLayer.showWaiting();
                            }
                            MainActivity.gameLayer.performStep4(_msg.arg1, _msg.arg2);
                            owner.pendingD = false;
                            // 10 s timeout, using pendingD.
                            owner.timer.schedule(new WaitTimeoutTaskD(owner), 10000L);
                            owner.handler.wait();
                            MainActivity.gameLayer.hideWaiting();
                            break;
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    break;
                }
            }
            case 5: {
                synchronized (owner.handler) {
                    if (owner.running) {
                        // Set before cancelling, so a PollTask that checks the flag afterwards
                        // posts nothing.
                        owner.pendingE = true;
                        // Cancelling drops every task still scheduled on the old timer, including
                        // timeouts and PollTask. A cancelled Timer accepts no new tasks, hence the
                        // replacement.
                        owner.timer.cancel();
                        owner.timer = new Timer();
                        MainActivity.gameLayer.hideWaiting();
                        MainActivity.gameLayer.performStep5(_msg.arg1);
                        break;
                    }
                    break;
                }
            }
            case 6: {
                synchronized (owner.handler) {
                    if (owner.running) {
                        owner.pendingE = true;
                        owner.timer.cancel();
                        owner.timer = new Timer();
                        MainActivity.gameLayer.hideWaiting();
                        MainActivity.gameLayer.performStep6();
                        // Cleared after the step so the PollTask scheduled next can post code 7
                        // after 5 s, unless step 5 or 6 sets the flag first.
                        owner.pendingE = false;
                        owner.timer.schedule(new PollTask(owner), 5000L);
                        break;
                    }
                    break;
                }
            }
            case 7: {
                synchronized (owner.handler) {
                    if (owner.running) {
                        MainActivity.gameLayer.hideWaiting();
                        // No wait and no timeout for this step.
                        MainActivity.gameLayer.performStep7();
                        break;
                    }
                    break;
                }
            }
            case 8: {
                synchronized (owner.handler) {
                    if (owner.running) {
                        try {
                            if (owner.running) {
                                MainActivity.gameLayer.showWaiting();
                            }
                            MainActivity.gameLayer.performStep8();
                            owner.pendingF = false;
                            // 5 s timeout, using pendingF.
                            owner.timer.schedule(new WaitTimeoutTaskF(owner), 5000L);
                            owner.handler.wait();
                            MainActivity.gameLayer.hideWaiting();
                            break;
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    break;
                }
            }
            case 0: {
                synchronized (owner.handler) {
                    try {
                        // No timeout is scheduled here and running is not checked; only a notify
                        // on this handler or an interrupt ends this wait.
                        owner.handler.wait();
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }
}
