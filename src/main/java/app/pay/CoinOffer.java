/*
 * Plain holder for one coin bundle's display text, id and coin count.
 */
package app.pay;

public final class CoinOffer {
	final CoinCatalog catalog;
	public String description;
	public int coins;
	public String productId;
	public String title;

	public CoinOffer(CoinCatalog paramPayMethodImpl)
	{
	  this.catalog = paramPayMethodImpl;
	}
}
