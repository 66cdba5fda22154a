package com.lorveza;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one task row's views; TaskAdapter fills them and stores it as the row's tag.
 */
final class TaskViewHolder {
    final Task task;
    ImageView backgroundView;
    ImageView snIconView;
    TextView nameView;
    TextView descriptionView;
    ImageView progressBackgroundView;
    ImageView progressView;
    TextView expNameView;
    TextView scoreNameView;
    ImageView rewardIconView;
    TextView rewardNameView;
    TextView cardRewardNameView;
    ImageView goldIconView;
    ImageView doneView;

    TaskViewHolder(Task task) {
        this.task = task;
    }
}
