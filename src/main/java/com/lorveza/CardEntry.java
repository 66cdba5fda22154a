package com.lorveza;

// One card of a card group (KaKa.cardInfos).
final class CardEntry {
    long cardId;
    String name;
    short level;
    short stars;
    short maxStars;
    short frameType;
    short race;
    int power;
    int damage;
    int expPercent;
    int banned;
    int skillState;
    String skillDesc;
    int skillParam1;
    int skillParam2;
    int bonusSkillState;
    String bonusSkillDesc;
    int bonusSkillParam1;
    int bonusSkillParam2;
}
