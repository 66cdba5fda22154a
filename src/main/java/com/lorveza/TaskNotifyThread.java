/*
 * Starts itself and waits once on lock. If notified is set and task.fetchState is 1, it posts code
 * 2 to task.handler so that TaskHandler reloads the list, then ends.
 */
package com.lorveza;

import android.os.Message;

/**
 * 等待通知后，让任务页面刷新列表的线程。
 */
final class TaskNotifyThread extends Thread {
    final Task task;

    public Object lock = new Object();
    public boolean notified = false;

    TaskNotifyThread(Task task) {
        this.task = task;

        this.setPriority(Thread.NORM_PRIORITY);
        start();
    }

    public final void run() {
        synchronized(lock) {
            try {
                // The notifier must hold lock, set notified, then call notify after this thread is
                // waiting; an interrupt or spurious wake leaves notified false and sends nothing.
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (notified) {
                if (task.fetchState == 1) {
                    final Message message = new Message();
                    message.what = 2;
                    task.handler.sendMessage(message);
                }
            }
        }
    }
}
