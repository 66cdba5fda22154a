package com.lorveza;

import android.view.View;

/**
 * 点击任务列表底部的“加载更多”按钮的监听器。
 */
final class TaskLoadMoreClickListener implements View.OnClickListener {
    final Task task;

    TaskLoadMoreClickListener(Task task) {
        this.task = task;
    }

    public final void onClick(View view) {
        // Clicks on the last page do nothing, so requestMoreTasks is never called past
        // totalTaskPages.
        if (KaKa.currentTaskPage < KaKa.totalTaskPages) {
            Task.requestMoreTasks(task);
        }
    }
}
