package com.lorveza;

// One message, publish, or friend row of the Interactive lists (KaKa.radioHallInfos, myPublishInfos, privateMessageInfos, friendInfos, myFriendPublishInfos).
final class MessageEntry {
    long id;
    short iconId;
    String name;
    String info;
    String content;
    String time;
    long createTime;
    long updateTime;
    long timestamp;
    int badge;
    boolean deleted;
}
