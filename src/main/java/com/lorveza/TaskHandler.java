/*
 * Runs task-page UI work on the handler's thread: code 1 shows control buttons in mode 5, and code
 * 2 reloads the task arrays after TaskNotifyThread signals a finished fetch.
 */
package com.lorveza;

import android.os.Handler;
import android.os.Message;

/**
 * 任务页面的处理器。
 */
final class TaskHandler extends Handler {
    final Task task;

    TaskHandler(Task task) {
        this.task = task;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                KaKa.showControlButtons(KaKa.appContext, KaKa.rootView, 5);
            }
            break;
            case 2: {
                // On the last page the load-more footer is removed, and the null check covers
                // lists without a footer; loadTasks runs before the three counts are set, so the
                // counts show the new array lengths.
                if (KaKa.currentTaskPage == KaKa.totalTaskPages && task.footerLayout != null) {
                    task.taskListView.removeFooterView(task.footerLayout);
                }
                task.loadTasks();
                task.ingButton.setText("(" + task.pendingTasks.length + ")");
                task.doneButton.setText("(" + task.completedTasks.length + ")");
                task.allButton.setText("(" + task.tasks.length + ")");
                task.adapter.notifyDataSetChanged();
            }
            break;
        }
    }
}
