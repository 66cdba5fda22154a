package com.lorveza;

import android.os.Looper;

import java.util.Timer;

/**
 * Looper thread whose GuideStepHandler runs step codes 0-8. The constructor returns once handler is
 * set, unless its wait is interrupted.
 */
public final class ScheduledWorkerThread extends Thread {
    
    Timer timer;
    private final Object lock = new Object();
    public GuideStepHandler handler;
    private Looper looper;
    public boolean running = true;
    public boolean pendingA = false;
    public boolean pendingB = false;
    public boolean pendingC = false;
    public boolean pendingD = false;
    public boolean pendingE = false;
    public boolean pendingF = false;
    public boolean ready = true;
    public final int codeIdle = 0;
    public final int codeStart = 1;
    public final int codeStep2 = 2;
    public final int codeStep3 = 3;
    public final int codeStep4 = 4;
    public final int codeStep5 = 5;
    public final int codeStep6 = 6;
    public final int codeStep7 = 7;
    public final int codeStep8 = 8;
    
    public ScheduledWorkerThread() {
        super();
        this.timer = new Timer();
        this.running = true;
        setPriority(5);
        start();
        // Block until the looper thread has created its handler.
        synchronized (this.lock) {
            // run() sets looper and notifies under this same lock, so either looper is already set
            // here or the notify comes after this wait.
            if (this.looper == null) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public final void shutdown() {
        // With running false, queued and later steps in GuideStepHandler skip their work;
        // interrupt() ends a step blocked in wait.
        this.running = false;
        interrupt();
        this.looper.quit();
    }
    
    /**
     * Drops queued copies of codes 1-3 and queues one fresh message of each, so steps 1, 2 and 3
     * run once, in that order.
     */
    public final void clearPendingMessages() {
        this.handler.removeMessages(this.codeStart);
        this.handler.obtainMessage(this.codeStart).sendToTarget();
        this.handler.removeMessages(this.codeStep2);
        this.handler.obtainMessage(this.codeStep2).sendToTarget();
        this.handler.removeMessages(this.codeStep3);
        this.handler.obtainMessage(this.codeStep3).sendToTarget();
    }
    
    @Override
    public final void run() {
        // The looper and handler are created under lock before notifyAll, so the constructor never
        // sees handler unset.
        synchronized (this.lock) {
            Looper.prepare();
            this.looper = Looper.myLooper();
            this.handler = new GuideStepHandler(this, this.looper);
            this.lock.notifyAll();
        }
        Looper.loop();
    }
}
