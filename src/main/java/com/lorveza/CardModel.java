package com.lorveza;

// One card model of a camp, with how many the player has (KaKa.dbCharList).
final class CardModel {
    short id;
    String name;
    short level;
    short quality;
    short raceId;
    int power;
    int damage;
    short groupCount;
    int haveCount;
    int banState;
    int skillState;
    String skillText;
    int skillParam1;
    int skillParam2;
    int bonusSkillState;
    String bonusSkillText;
    int bonusParam1;
    int bonusParam2;
}
