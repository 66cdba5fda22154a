package com.lorveza;

// One level of a card model (KaKa.cardEachLevelInfo).
final class CardLevelInfo {
    short roleId;
    short grade;
    short frameType;
    short race;
    short level;
    int power;
    int damage;
    int type;
    int activeSkillState;
    String activeSkillDesc;
    int activeSkillParam1;
    int activeSkillParam2;
    int passiveSkillState;
    String passiveSkillDesc;
    int passiveSkillParam1;
    int passiveSkillParam2;
}
