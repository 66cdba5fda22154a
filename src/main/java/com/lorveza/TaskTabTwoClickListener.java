/*
 * Selects tab 1, the completedTasks array in TaskAdapter, by updating the static Task.tabIndex and
 * the three tab button images.
 */
package com.lorveza;

import android.view.View;

/**
 * 第二个任务切换标签监听器。
 */
final class TaskTabTwoClickListener implements View.OnClickListener {
    final Task task;

    TaskTabTwoClickListener(Task task) {
        this.task = task;
    }

    public final void onClick(View view) {
        // Clicking the current tab again does nothing; otherwise doneButton gets image pair 2/3,
        // the other two get pair 0/1, and the adapter re-reads tabIndex.
        if (Task.tabIndex != 1) {
            Task.tabIndex = 1;
            task.ingButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(task.ingButtonImages[0], task.ingButtonImages[1]));
            task.doneButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(task.doneButtonImages[2], task.doneButtonImages[3]));
            task.allButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(task.allButtonImages[0], task.allButtonImages[1]));
            task.adapter.notifyDataSetChanged();
        }
    }
}
