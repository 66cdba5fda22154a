package app.model;

/**
 * A card of a battle team (KaKa.myTeamCards, enemyTeamCards).
 */
public final class CardData {
    public int cardId;
    public String name;
    public short stage;
    public short frameType;
    public short race;
    public short level;
    public long exp;
    public int attack;
    public int defense;
    public int skillState;
    public String skillText;
    public int skillValue1;
    public int skillValue2;
    public int passiveState;
    public String passiveText;
    public int passiveValue1;
    public int passiveValue2;
}
