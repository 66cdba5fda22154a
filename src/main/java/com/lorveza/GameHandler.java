/*
 * Worker thread that owns a Looper and the ControllerHandler bound to it. Its constructor starts
 * the thread and blocks until run() has created both, so handler is usable as soon as construction
 * returns.
 */
package com.lorveza;

import android.os.Looper;

import java.util.Random;

public final class GameHandler extends Thread {


    private final Object lock = new Object();
    private Looper looper;
    public ControllerHandler handler;
    public final int msgTypeOne = 1;
    public final int msgTypeTwo = 2;
    public final int msgTypeThree = 3;
    public final int msgTypeFour = 4;
    public final int msgTypeFive = 5;
    public final int msgTypeSix = 6;
    public final int msgTypeSeven = 7;
    public final int msgTypeEight = 8;
    public boolean running = true;
    Random random = new Random();
    public boolean paused = false;
    public boolean alive = true;

    public GameHandler() {
        this.alive = true;
        setPriority(5);// 优先级
        start();
        synchronized (this.lock) {
            // The null check skips waiting when run() has already finished setup, because its
            // notifyAll would then have been missed.
            if (this.looper == null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void shutdown() {
        this.alive = false;
        // interrupt makes a wait or sleep inside ControllerHandler throw InterruptedException
        // before quit stops the loop.
        interrupt(); // 向 thread 发送一个中断信号
        this.looper.quit();
    }


    @Override
    public final void run() {
        synchronized (this.lock) {
            Looper.prepare();
            this.looper = Looper.myLooper();
            this.handler = new ControllerHandler(this, this.looper);
            this.lock.notifyAll(); // handler 初始化完毕，唤醒构造方法中的等待
        }

        Looper.loop();
    }

}
