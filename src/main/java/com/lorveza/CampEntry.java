package com.lorveza;

// One camp (KaKa.cardStatList, KaKa.campCards).
final class CampEntry {
    short id;
    String name;
    int campId;
}
