/*
 * One task's display data for TaskAdapter: progress scales the bar width and must stay within 0 to
 * 1, while done and rewardType choose which reward views show.
 */
package com.lorveza;

import android.graphics.Bitmap;

/**
 * 任务条目数据。
 */
public final class TaskItem {
    final Task task;

    public Bitmap snIcon;
    public String name;
    public String description;
    public float progress;
    public String expName;
    public String scoreName;
    public int rewardType;
    public Bitmap goldIcon;
    public Bitmap rewardIcon;
    public String rewardName;
    public boolean done;

    public TaskItem(Task task) {
        this.task = task;
    }
}
