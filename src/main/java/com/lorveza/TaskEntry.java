package com.lorveza;

// One task of the task list (KaKa.tasks, KaKa.chatLog).
final class TaskEntry {
    short iconId;
    String title;
    String name;
    String description;
    int progress;
    int target;
    int score;
    int reward;
    int rewardType;
    boolean finished;
    boolean completed;
}
