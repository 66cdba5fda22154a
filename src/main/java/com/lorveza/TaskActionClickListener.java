/*
 * Click listener that calls task.backToMain() on every click, holding only the Task reference.
 */
package com.lorveza;

import android.view.View;

/**
 * 任务页面返回按钮的监听器。
 */
final class TaskActionClickListener implements View.OnClickListener {
    final Task task;

    TaskActionClickListener(Task task) {
        this.task = task;
    }

    public final void onClick(View view) {
        task.backToMain();
    }
}
