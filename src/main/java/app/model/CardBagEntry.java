package app.model;

/**
 * A card of the player's bag (KaKa.cardListByModel), or one the player has on the market (KaKa.marketCardInfos).
 */
public final class CardBagEntry {
    public long sn;
    public String name;
    public short roleId;
    public short grade;
    public short level;
    public int power;
    public int damage;
    public int expPercent;
    public int rank;
    public int campState;
    public int groupState;
    public long price;
    public int status;
}
