package com.lorveza;

// A task whose progress the last battle changed (KaKa.taskChangeList).
final class TaskChange {
    boolean visible;
    boolean shown;
    short iconId;
    String title;
    long oldValue;
    long newValue;
    int target;
    int rewardType;
    int rewardAmount;
}
