/*
 * Builds two parallel product lists for an in-game coin shop: CoinOffer entries carrying display
 * text, and NdBuyInfo purchase requests carrying serial, price and payer. The lists are instance
 * fields, and each builder appends to its list and returns that same list. The productId strings
 * tie the two lists together: buildPurchaseInfos reuses the first nine ids from buildCoinPackages,
 * "4" through "1200", while buildCoinPackages adds a tenth offer with id "0.01". A purchase
 * request's price is the numeric form of its productId. Each purchase request also gets a fresh
 * random serial and the player's account at the moment it is built.
 */
package app.pay;

import com.lorveza.KaKa;
import com.nd.commplatform.entry.NdBuyInfo;

import java.util.ArrayList;
import java.util.UUID;

public final class CoinCatalog {
	/**
	 * Holds the NdBuyInfo requests appended by buildPurchaseInfos; nothing here ever clears it.
	 */
	ArrayList purchases = new ArrayList();
	/**
	 * Holds the CoinOffer entries appended by buildCoinPackages; nothing here ever clears it.
	 */
	ArrayList packages = new ArrayList();

	/**
	 * Takes a new random UUID string and drops its '-' separators, so each purchase request built
	 * in one pass gets its own serial.
	 */
	private static String randomSerial()
	{
	  return UUID.randomUUID().toString().replace("-", "".trim()).toString();
	}

	/**
	 * Appends ten offers in a fixed order and returns the shared field rather than a copy. Calling
	 * it again adds another ten, so a second call returns twenty entries.
	 */
	public final ArrayList buildCoinPackages()
	{
	  // Each offer keeps a back-reference to this catalog through the CoinOffer constructor.
	  CoinOffer coinProduct = new CoinOffer(this);
	  coinProduct.title = "40金币";
	  coinProduct.description = "花费4元(原价5元)获得40个金币";
	  coinProduct.productId = "4";
	  coinProduct.coins = 30;
	  this.packages.add(coinProduct);

	  coinProduct = new CoinOffer(this);
	  coinProduct.title = "85金币";
	  coinProduct.description = "花费8元(原价10元)获得85个金币";
	  coinProduct.productId = "8";
	  coinProduct.coins = 31;
	  this.packages.add(coinProduct);

	  coinProduct = new CoinOffer(this);
	  coinProduct.title = "270金币";
	  coinProduct.description = "花费24元(原价30元)获得270个金币";
	  coinProduct.productId = "24";
	  coinProduct.coins = 32;
	  this.packages.add(coinProduct);

	  coinProduct = new CoinOffer(this);
	  coinProduct.title = "475金币";
	  coinProduct.description = "花费40元(原价50元)获得475个金币";
	  coinProduct.productId = "40";
	  coinProduct.coins = 33;
	  this.packages.add(coinProduct);

	  coinProduct = new CoinOffer(this);
	  coinProduct.title = "1000金币";
	  coinProduct.description = "花费80元(原价100元)获得1000个金币";
	  coinProduct.productId = "80";
	  coinProduct.coins = 34;
	  this.packages.add(coinProduct);

	  coinProduct = new CoinOffer(this);
	  coinProduct.title = "2200金币";
	  coinProduct.description = "花费160元(原价200元)获得2200个金币";
	  coinProduct.productId = "160";
	  coinProduct.coins = 35;
	  this.packages.add(coinProduct);

	  coinProduct = new CoinOffer(this);
	  coinProduct.title = "4800金币";
	  coinProduct.description = "花费320元(原价400)元获得4800个金币";
	  coinProduct.productId = "320";
	  coinProduct.coins = 36;
	  this.packages.add(coinProduct);

	  coinProduct = new CoinOffer(this);
	  coinProduct.title = "10400金币";
	  coinProduct.description = "花费640元(原价800元)获得10400个金币";
	  coinProduct.productId = "640";
	  coinProduct.coins = 37;
	  this.packages.add(coinProduct);

	  coinProduct = new CoinOffer(this);
	  coinProduct.title = "21000金币";
	  coinProduct.description = "花费1200元(原价1500元)获得21000个金币";
	  coinProduct.productId = "1200";
	  coinProduct.coins = 38;
	  this.packages.add(coinProduct);

	  coinProduct = new CoinOffer(this);
	  coinProduct.title = "0.01金币";
	  coinProduct.description = "花费0.01元获得0.01个金币";
	  coinProduct.productId = "0.01";
	  coinProduct.coins = 39;
	  this.packages.add(coinProduct);

	  // The caller receives the live field, so adding to or removing from the returned list
	  // changes this catalog's state.
	  return this.packages;
	}

	/**
	 * Appends nine single-unit purchase requests whose ids match the offers built above. Like
	 * buildCoinPackages, it appends to the shared field and never clears it.
	 */
	public final ArrayList buildPurchaseInfos()
	{
	  NdBuyInfo buyInfo = new NdBuyInfo();
	  // A serial is generated per request, so calling this method twice gives the duplicated
	  // entries serials that differ from the first set.
	  buyInfo.setSerial(randomSerial());
	  buyInfo.setProductId("4");
	  buyInfo.setProductName("40个金币");
	  // The price equals the id's numeric value. For example, id "4" is priced 4.0 for the 40-coin
	  // bundle, and id "24" is priced 24.0 for 270 coins.
	  buyInfo.setProductPrice(4.0D);
	  buyInfo.setCount(1);
	  // The account is read from KaKa.playerData when the list is built, so a later account change
	  // does not reach requests that already exist.
	  buyInfo.setPayDescription(new StringBuilder(String.valueOf(KaKa.playerData.account)).toString());
	  this.purchases.add(buyInfo);

	  buyInfo = new NdBuyInfo();
	  buyInfo.setSerial(randomSerial());
	  buyInfo.setProductId("8");
	  buyInfo.setProductName("85个金币");
	  buyInfo.setProductPrice(8.0D);
	  buyInfo.setCount(1);
	  buyInfo.setPayDescription(new StringBuilder(String.valueOf(KaKa.playerData.account)).toString());
	  this.purchases.add(buyInfo);

	  buyInfo = new NdBuyInfo();
	  buyInfo.setSerial(randomSerial());
	  buyInfo.setProductId("24");
	  buyInfo.setProductName("270个金币");
	  buyInfo.setProductPrice(24.0D);
	  buyInfo.setCount(1);
	  buyInfo.setPayDescription(new StringBuilder(String.valueOf(KaKa.playerData.account)).toString());
	  this.purchases.add(buyInfo);

	  buyInfo = new NdBuyInfo();
	  buyInfo.setSerial(randomSerial());
	  buyInfo.setProductId("40");
	  buyInfo.setProductName("475个金币");
	  buyInfo.setProductPrice(40.0D);
	  buyInfo.setCount(1);
	  buyInfo.setPayDescription(new StringBuilder(String.valueOf(KaKa.playerData.account)).toString());
	  this.purchases.add(buyInfo);

	  buyInfo = new NdBuyInfo();
	  buyInfo.setSerial(randomSerial());
	  buyInfo.setProductId("80");
	  buyInfo.setProductName("1000个金币");
	  buyInfo.setProductPrice(80.0D);
	  buyInfo.setCount(1);
	  buyInfo.setPayDescription(new StringBuilder(String.valueOf(KaKa.playerData.account)).toString());
	  this.purchases.add(buyInfo);

	  buyInfo = new NdBuyInfo();
	  buyInfo.setSerial(randomSerial());
	  buyInfo.setProductId("160");
	  buyInfo.setProductName("2200个金币");
	  buyInfo.setProductPrice(160.0D);
	  buyInfo.setCount(1);
	  buyInfo.setPayDescription(new StringBuilder(String.valueOf(KaKa.playerData.account)).toString());
	  this.purchases.add(buyInfo);

	  buyInfo = new NdBuyInfo();
	  buyInfo.setSerial(randomSerial());
	  buyInfo.setProductId("320");
	  buyInfo.setProductName("4800个金币");
	  buyInfo.setProductPrice(320.0D);
	  buyInfo.setCount(1);
	  buyInfo.setPayDescription(new StringBuilder(String.valueOf(KaKa.playerData.account)).toString());
	  this.purchases.add(buyInfo);

	  buyInfo = new NdBuyInfo();
	  buyInfo.setSerial(randomSerial());
	  buyInfo.setProductId("640");
	  buyInfo.setProductName("10400个金币");
	  buyInfo.setProductPrice(640.0D);
	  buyInfo.setCount(1);
	  buyInfo.setPayDescription(new StringBuilder(String.valueOf(KaKa.playerData.account)).toString());
	  this.purchases.add(buyInfo);

	  buyInfo = new NdBuyInfo();
	  buyInfo.setSerial(randomSerial());
	  buyInfo.setProductId("1200");
	  buyInfo.setProductName("21000个金币");
	  buyInfo.setProductPrice(1200.0D);
	  buyInfo.setCount(1);
	  buyInfo.setPayDescription(new StringBuilder(String.valueOf(KaKa.playerData.account)).toString());
	  this.purchases.add(buyInfo);

	  // Returns the live field; callers share its contents with this catalog.
	  return this.purchases;
	}

}
