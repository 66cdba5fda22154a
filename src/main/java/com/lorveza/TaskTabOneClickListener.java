/*
 * Selects tab 0, the full tasks array in TaskAdapter, by updating the static Task.tabIndex and the
 * three tab button images.
 */
package com.lorveza;

import android.view.View;

/**
 * 第一个任务切换标签监听器。
 */
final class TaskTabOneClickListener implements View.OnClickListener {
    final Task task;

    TaskTabOneClickListener(Task task) {
        this.task = task;
    }

    public final void onClick(View view) {
        // Clicking the current tab again does nothing; otherwise the all button gets image pair
        // 2/3, the other two get pair 0/1, and the adapter re-reads tabIndex.
        if (Task.tabIndex != 0) {
            Task.tabIndex = 0;
            task.ingButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(task.ingButtonImages[0], task.ingButtonImages[1]));
            task.doneButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(task.doneButtonImages[0], task.doneButtonImages[1]));
            task.allButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(task.allButtonImages[2], task.allButtonImages[3]));
            task.adapter.notifyDataSetChanged();
        }
    }
}
