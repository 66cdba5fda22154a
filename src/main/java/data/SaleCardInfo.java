package data;

/** A market card about to be bought (reply to 203/13), shown by CardMarket.showBuyDialog. */
public class SaleCardInfo {
	public long saleId;
	public String cardName;
	public byte level;
	public byte maxLevel;
	public long price;
	public String sellerName;
}
