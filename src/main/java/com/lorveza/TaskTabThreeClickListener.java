/*
 * Selects tab 2, the pendingTasks array in TaskAdapter, by updating the static Task.tabIndex and
 * the three tab button images.
 */
package com.lorveza;

import android.view.View;

/**
 * 第三个任务切换标签监听器。
 */
final class TaskTabThreeClickListener implements View.OnClickListener {
    final Task task;

    TaskTabThreeClickListener(Task task) {
        this.task = task;
    }

    public final void onClick(View view) {
        // Clicking the current tab again does nothing; otherwise ingButton gets image pair 2/3,
        // the other two get pair 0/1, and the adapter re-reads tabIndex.
        if (Task.tabIndex != 2) {
            Task.tabIndex = 2;
            task.ingButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(task.ingButtonImages[2], task.ingButtonImages[3]));
            task.doneButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(task.doneButtonImages[0], task.doneButtonImages[1]));
            task.allButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(task.allButtonImages[0], task.allButtonImages[1]));
            task.adapter.notifyDataSetChanged();
        }
    }
}
