/*
 * Shows the card market screen. onCreate loads the screen's bitmaps and builds MarketItem arrays
 * from KaKa's global market data, binds them to a list adapter, and schedules a refresh task to
 * run once after 400 ms. Static helpers build fixed-size request packets (a PacketHeader, then ids
 * at fixed offsets) and pass them to KaKa.sendBytes while a connecting dialog shows; buy, collect
 * and return also set pendingOp and create a new notifier for the reply. Adapters and listeners
 * share static fields such as allCards, noHaveCards, cardAdapter, tabState and selectedCamp, so
 * loadMarketCards has to run before the adapter is created. onDestroy recycles bitmaps and
 * dismisses popups, and onPause and onResume cancel and recreate the refresh timer.
 */
package com.lorveza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

import data.SaleCardInfo;
import protocol.PacketHeader;

public class CardMarket extends Activity {

	/**
	 * Every card on sale, in the same order as KaKa.cardMarketListInfos. loadMarketCards rebuilds
	 * it, and getListCount reads it for tab 1.
	 */
	public static MarketItem[] allCards;
	/**
	 * The entries of allCards whose sortOrder is 0. It holds the same MarketItem objects, so a
	 * change made through one array shows in the other.
	 */
	public static MarketItem[] noHaveCards;
	/**
	 * Static so that code without an activity reference, such as refreshSellingCards, can call
	 * notifyDataSetChanged on it.
	 */
	public static CardMarketAdapter cardAdapter;
	public static Timer timer;
	public static CardMarketNotifier notifier;
	public static int pendingIndex = 0;
	/**
	 * Index into campImages. It picks the clan icon in onCreate and the initial list position in
	 * showCampListDialog, so it must stay below campTotal. It is static and keeps its value across
	 * visits.
	 */
	public static int selectedCamp = 0;
	/**
	 * onCreate resets it to 0 and uses it to choose which tab button gets its highlighted image
	 * pair (indices 2 and 3). In the value 2 branch neither tab is highlighted.
	 */
	public static int tabState = 0;
	/**
	 * requestCardDetail sets this back to 4 before each detail request.
	 */
	public static int switchPanelIndex = 4;
	public static boolean loaded = false;
	public static Handler messageHandler = new MarketTextHandler();

	/**
	 * sendBuyRequest sets this to the purchase-success text before the reply arrives.
	 */
	String resultMessage;
	
	Button noHaveTab;
	Button allTab;
	Button buyButton;
	
	/**
	 * Number of entries built by loadMarketCards. onDestroy recycles exactly this many allCards
	 * entries.
	 */
	private int marketCount = 0;
	private int noHaveCount = 0;
	/**
	 * Length of sellingCards, taken from KaKa.sellingCardCount in refreshSellingCards.
	 */
	int purchaseCount = 0;
	
	MarketItem[] sellingCards;
	
	/**
	 * Records which request is waiting for a reply: sendBuyRequest sets 3, and sendSellingAction
	 * sets 5 for collect and 6 for return.
	 */
	int pendingOp = 0;
	int requestType;
	
	/**
	 * Slot 0 of KaKa.cardNames2 is not used as a camp. With 5 names this gives 4 camps, numbered 1
	 * to 4, and requestCampSaleList looks up cardNames2[campIndex + 1] for the same reason.
	 */
	private int campTotal = KaKa.cardNames2.length - 1;
	
	/**
	 * Field initializers run in textual order, so campTotal is already set when this array is
	 * sized.
	 */
	MarketImageHolder[] campImages = new MarketImageHolder[campTotal];
	
	Bitmap copperIcon;
	static TextView copperText;
	ImageView clanShowView;
	
	Bitmap listStyleBg;
	Bitmap roleBg;
	Bitmap powerBg;
	Bitmap damageBg;
	Bitmap leadBg;
	
	/**
	 * Four images per tab button: 0 and 1 are the normal and pressed images, and 2 and 3 are the
	 * highlighted normal and pressed images used for the active tab.
	 */
	Bitmap[] allTabImages = new Bitmap[4];
	Bitmap[] noHaveTabImages = new Bitmap[4];
	private Bitmap[] buyImages = new Bitmap[4];
	Bitmap buyNormal;
	Bitmap buyPressed;
	
	Bitmap dialogBg;
	Bitmap okNormal;
	Bitmap okPressed;
	Bitmap cancelNormal;
	Bitmap cancelPressed;
	
	Bitmap clanListBg;
	Bitmap campBg;
	private Bitmap campListDialogBg;
	private Bitmap showNormal;
	private Bitmap showPressed;
	private Bitmap disabledNormal;
	private Bitmap disabledPressed;
	
	private Bitmap backgroundBmp;
	
	PopupWindow campListPopup;
	PopupWindow campPopup;
	private ListView campListView;
	CampListAdapter campAdapter;
	
	Timer refreshTimer;
	
	/**
	 * Bound to this instance. setupBuyButton sends it message 2 when a selected row is bound.
	 */
	public Handler uiHandler = new MarketHandler(this);
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		
		// onStop clears isForeground. In that case the screen is not built: control goes back to
		// the KaKa activity and this one finishes.
		if (KaKa.isForeground) {
        	
			setContentView(R.layout.card_market);
			
			// Publishes this screen to KaKa's globals. The static request helpers show their
			// connecting dialog on KaKa.appContext and KaKa.rootView, and onKeyDown finishes
			// KaKa.activity.
			KaKa.appContext = CardMarket.this;
			KaKa.rootView = findViewById(R.id.card_market);
			KaKa.activity = this;
			KaKa.inBattle = false;
			KaKa.currentActivityState = 9;
			tabState = 0;
			LinearLayout rootView = (LinearLayout)findViewById(R.id.card_market);
			backgroundBmp = KaKa.reloadBitmap(backgroundBmp, "Backgroud/card_shop_secondary.jpg");
			rootView.setBackgroundDrawable(KaKa.toDrawable(backgroundBmp));
			
			copperIcon = KaKa.reloadBitmap(copperIcon, "Game_Element/gold_big.png");
			// Loads suffixes _0 to _3 for each button, matching the normal/pressed/highlighted
			// layout described at the arrays.
			for (int i = 0; i < 4; i++) {
				allTabImages[i] = KaKa.reloadBitmap(allTabImages[i], String.format("CardShop/Button/btn_card_shop_all_card_%d.png", i));
				noHaveTabImages[i] = KaKa.reloadBitmap(noHaveTabImages[i], String.format("CardShop/Button/btn_card_shop_no_have_card_%d.png", i));
				buyImages[i] = KaKa.reloadBitmap(buyImages[i], String.format("Market/Button/btn_purchase_card_%d.png", i));
			}
			
			listStyleBg = KaKa.reloadBitmap(listStyleBg, "Market/card_market_list_style_bg.png");
			roleBg = KaKa.reloadBitmap(roleBg, "CardBargain/card_bargain_list_role_bg.png");
			powerBg = KaKa.reloadBitmap(powerBg, "CardBargain/card_bargain_power.png");
			damageBg = KaKa.reloadBitmap(damageBg, "CardBargain/card_bargain_damage.png");
			leadBg = KaKa.reloadBitmap(leadBg, "CardShop/list_lead.png");
			buyNormal = KaKa.reloadBitmap(buyNormal, "Market/Button/btn_card_market_buy_normal.png");
			buyPressed = KaKa.reloadBitmap(buyPressed, "Market/Button/btn_card_market_buy_pressed.png");
			dialogBg = KaKa.reloadBitmap(dialogBg, "Market/card_market_buy_dialog_bg.png");
			// Replaces the loaded bitmap with a screen-scaled copy. showBuyDialog sizes its dialog
			// from this bitmap's width and height, so those values are already scaled.
			dialogBg = Bitmap.createScaledBitmap(dialogBg, KaKa.scaleWidth(dialogBg), KaKa.scaleHeight(dialogBg), false);
			
			okNormal = KaKa.reloadBitmap(okNormal, "Button/btn_dialog_ok_normal.png");
			okPressed = KaKa.reloadBitmap(okPressed, "Button/btn_dialog_ok_pressed.png");
			cancelNormal = KaKa.reloadBitmap(cancelNormal, "Button/btn_dialog_cancel_normal.png");
			cancelPressed = KaKa.reloadBitmap(cancelPressed, "Button/btn_dialog_cancel_pressed.png");
			
			clanListBg = KaKa.reloadBitmap(clanListBg, "Camp/camp_card_clan_list_style_bg.png");
			campListDialogBg = KaKa.reloadBitmap(campListDialogBg, "Camp/camp_list_dialog_bg.png");
			campBg = KaKa.reloadBitmap(campBg, "Camp/camplistdialog_camp_bg.png");
			showNormal = KaKa.reloadBitmap(showNormal, "Camp/Button/btn_camplistdialog_show_normal.png");
			showPressed = KaKa.reloadBitmap(showPressed, "Camp/Button/btn_camplistdialog_show_pressed.png");
			disabledNormal = KaKa.reloadBitmap(disabledNormal, "Camp/Button/btn_camplistdialog_disabled_normal.png");
			disabledPressed = KaKa.reloadBitmap(disabledPressed, "Camp/Button/btn_camplistdialog_disabled_pressed.png");
			
			// Order matters here. campImages must exist before clanShowView reads
			// campImages[selectedCamp], and the card arrays must exist before the adapter is
			// created and the tab labels read their lengths.
			buildCampImages();
			loadMarketCards();
			cardAdapter = new CardMarketAdapter(this, this);
			ListView theListView = (ListView)findViewById(R.id.card_market_listview);
			theListView.setAdapter(cardAdapter);
			theListView.setOnItemClickListener(new MarketItemClickListener(this));
			
			ImageView copperGold = (ImageView)findViewById(R.id.card_market_copper_icon);
			KaKa.setLinearLayout(copperGold, KaKa.scaleWidth(copperIcon), KaKa.scaleHeight(copperIcon), KaKa.scaleDp(10.0f), 0, 0, 0);
			copperGold.setBackgroundDrawable(KaKa.toDrawable(copperIcon));
			
			copperText = (TextView)findViewById(R.id.card_market_copper_name);
			KaKa.setLinearLayout(copperText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(5.0f), 0, 0, 0);
			// Shows the player's gold as a plain decimal number.
			copperText.setText(new StringBuilder().append(KaKa.playerData.gold).toString());
			KaKa.setScaledTextSize(copperText, 24);
			
			clanShowView = (ImageView)findViewById(R.id.clan_show);
			KaKa.setLinearLayout(clanShowView, KaKa.scaleDp(60.0f), KaKa.toScaledPixels(60.0f), KaKa.scaleDp(10.0f), 0, 0, 0);
			clanShowView.setBackgroundDrawable(KaKa.toDrawable(campImages[selectedCamp].image));
			
			noHaveTab = (Button)findViewById(R.id.btn_card_market_no_have_card);
			KaKa.setLinearLayout(noHaveTab, KaKa.scaleWidth(noHaveTabImages[0]), KaKa.scaleHeight(noHaveTabImages[0]), 0, 0, 0, 0);
			noHaveTab.setPadding(0, 0, KaKa.scaleDp(3.3f), 0);
			KaKa.setScaledTextSize(noHaveTab, 14);
			
			allTab = (Button)findViewById(R.id.btn_card_market_all_card);
			KaKa.setLinearLayout(allTab, KaKa.scaleWidth(allTabImages[0]), KaKa.scaleHeight(allTabImages[0]), 0, 0, KaKa.scaleDp(10.0f), 0);
			allTab.setPadding(0, 0, KaKa.scaleDp(5.3f), 0);
			KaKa.setScaledTextSize(allTab, 14);
			
			// Each tab shows its card count in parentheses, for example "(3)" for three cards the
			// player does not have.
			noHaveTab.setText("(" + noHaveCards.length + ")");
			allTab.setText("(" + allCards.length + ")");
			
			// tabState was set to 0 just above, so only the first branch runs during onCreate.
			if (tabState == 0) {
				noHaveTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(noHaveTabImages[2], noHaveTabImages[3]));
				allTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(allTabImages[0], allTabImages[1]));
			} else if (tabState == 1) {
				noHaveTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(noHaveTabImages[0], noHaveTabImages[1]));
				allTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(allTabImages[2], allTabImages[3]));
			} else if (tabState == 2) {
				noHaveTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(noHaveTabImages[0], noHaveTabImages[1]));
				allTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(allTabImages[0], allTabImages[1]));
			}
			
			noHaveTab.setOnClickListener(new SellTabClickListener(this));
			allTab.setOnClickListener(new BuyTabClickListener(this));
			
			timer = new Timer();
			refreshTimer = new Timer();
			// Set before scheduling so it is already in place when the refresh task runs on the
			// timer thread.
			requestType = 1;
			// Runs once, 400 ms after creation. onPause cancels it if the screen leaves first.
			refreshTimer.schedule(new CardMarketRefreshTask(this), 400);
		} else {
			// Marks the app as foreground again before redirecting, so the next visit to this
			// screen builds normally.
			KaKa.isForeground = true;
			Intent intent = new Intent();
			intent.setClass(this, KaKa.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			finish();
		}
	}

	/*
	 * Builds the list items for all cards on sale and then the subset of
	 * cards the player does not have yet.
	 */	
	final void loadMarketCards() {
		// Assumes KaKa.cardMarketListInfos holds at least cardMarketCount entries. A count of 0
		// gives empty arrays and "(0)" labels.
		marketCount = KaKa.cardMarketCount;
		allCards = new MarketItem[marketCount];
		
		for (int i = 0; i < marketCount; i++) {
			allCards[i] = new MarketItem(this);
			
			allCards[i].campId = KaKa.cardMarketListInfos[i].campId;
			allCards[i].cardImage = KaKa.reloadBitmap(allCards[i].cardImage, String.format("Card_Role/a_%d_%d.png", KaKa.cardMarketListInfos[i].campId, KaKa.cardMarketListInfos[i].roleIndex));
			allCards[i].bgImage = KaKa.reloadBitmap(allCards[i].bgImage, String.format("GameLayer/card_race_%d.png", KaKa.cardMarketListInfos[i].race));
			allCards[i].frameImage = KaKa.reloadBitmap(allCards[i].frameImage, String.format("Market/card_market_list_rarity_%d.png", KaKa.cardMarketListInfos[i].rarity));
			allCards[i].thumbImage = KaKa.reloadBitmap(allCards[i].thumbImage, String.format("Market/card_market_list_%d.png", KaKa.cardMarketListInfos[i].haveFlag));
			// sortOrder keeps the haveFlag value. splitNoHaveCards treats 0 as a card the player
			// does not own.
			allCards[i].sortOrder = KaKa.cardMarketListInfos[i].haveFlag;
			allCards[i].name = KaKa.cardMarketListInfos[i].name;
			// Power and damage become strings by concatenation; for example, power 120 becomes
			// "120".
			allCards[i].desc = "" + KaKa.cardMarketListInfos[i].power;
			allCards[i].tag = "" + KaKa.cardMarketListInfos[i].damage;
			allCards[i].badgeImage = KaKa.reloadBitmap(allCards[i].badgeImage, String.format("Level/level_%d_%d.png", KaKa.cardMarketListInfos[i].roleIndex, KaKa.cardMarketListInfos[i].roleIndex));
			allCards[i].code = "" + KaKa.cardMarketListInfos[i].code;
			// The label is the sale count followed by the on-sale text, for example "3张在售".
			allCards[i].type = KaKa.cardMarketListInfos[i].saleCount + "张在售";
			allCards[i].selected = false;
		}	
		
		// Must come after the loop because it reads the sortOrder values set there.
		splitNoHaveCards();		
	}
	
	/**
	 * Makes two passes: the first counts the matches and the second fills them in, so the array
	 * has exactly the right size. For example, haveFlags [0, 1, 0] give [allCards[0],
	 * allCards[2]].
	 */
	private void splitNoHaveCards() {	
		int count = 0;
		int j = 0;
		
		for (int i = 0; i < marketCount; i++) {
			if (allCards[i].sortOrder == 0) {
				count++;
			}
		}
		
		noHaveCount = count;
		noHaveCards = new MarketItem[noHaveCount];
		
		for (int i = 0; i < marketCount; i++) {
			if (allCards[i].sortOrder == 0) {
				noHaveCards[j] = allCards[i];
				j++;
			}
		}
	}
	
	/**
	 * Builds one holder per camp. Slot i loads camp_(i+1).png and stores index i+1, so slot 0 is
	 * camp 1.
	 */
	private void buildCampImages() {
		for (int i = 0; i < KaKa.cardNames2.length - 1; i++) {
			campImages[i] = new MarketImageHolder(this);
			campImages[i].image = KaKa.reloadBitmap(campImages[i].image, String.format("Camp/camp_%d.png", i + 1));
			campImages[i].index = i + 1;
		}
	}
	
	/** Size of the list shown for the given tab: 0 not owned, 1 all, 2 own cards on sale. */
	static int getListCount(CardMarket market, int listType) {
		// Any other listType returns 0. Type 2 requires refreshSellingCards to have filled
		// sellingCards first.
		return listType == 0 ? noHaveCards.length : listType == 1 ? allCards.length : listType == 2 ? market.sellingCards.length : 0;
	}
	
	/**
	 * Sets both request flags, then sends a 14-byte packet with the header at offset 0, the player
	 * id at 8 and the list index at 12. The header's first argument matches the packet length.
	 */
	static void requestSaleList(int listIndex) {
		KaKa.saleListRequested = true;
		KaKa.marketRequestFlag = 1;
		PacketHeader header = new PacketHeader((short) 14, (byte) 1, (byte) 1, (short) 203, (short) 16);
		byte[] packet = new byte[14];
		System.arraycopy(header.toBytes(), 0, packet, 0, header.toBytes().length);
		long playerId = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(playerId), 0, packet, 8, PacketHeader.longToBytes(playerId).length);
		System.arraycopy(PacketHeader.longToBytes(listIndex), 0, packet, 12, PacketHeader.longToBytes(listIndex).length);
		KaKa.sendBytes(packet);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "正在读取在售卡牌数据......");
	}
	
	/**
	 * Sends a 9-byte packet with the header at offset 0 and the camp id at 8. campIndex only
	 * affects the dialog text, using the same +1 offset as campImages.
	 */
	static void requestCampSaleList(int campId, int campIndex) {
		KaKa.requestCampId = campId;
		KaKa.marketRequestFlag = 1;
		PacketHeader header = new PacketHeader((short) 9, (byte) 1, (byte) 1, (short) 203, (short) 10);
		byte[] packet = new byte[9];
		System.arraycopy(header.toBytes(), 0, packet, 0, header.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(campId), 0, packet, 8, PacketHeader.longToBytes(campId).length);
		KaKa.sendBytes(packet);
		// camp 13 has no entry in the camp name list
		if (campId != 13) {
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView,
					"读取" + KaKa.cardNames2[campIndex + 1] + "阵营在售数据中......");
		} else {
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取特殊阵营在售数据中......");
		}
	}
	
	/** Sends a collect (20) or return (21) request for one of the player's cards on sale. */
	static void sendSellingAction(CardMarket market, int index, int command) {
		KaKa.marketRequestFlag = 1;
		PacketHeader header = new PacketHeader((short) 20, (byte) 1, (byte) 1, (short) 203, (short) command);
		byte[] packet = new byte[20];
		System.arraycopy(header.toBytes(), 0, packet, 0, header.toBytes().length);
		long saleId = market.sellingCards[index].saleId;
		System.arraycopy(PacketHeader.longToBytes(saleId), 0, packet, 8, PacketHeader.longToBytes(saleId).length);
		long playerId = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(playerId), 0, packet, 16, PacketHeader.longToBytes(playerId).length);
		KaKa.sendBytes(packet);
		if (command == 20) {
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "收取中......");
			market.pendingOp = 5;
			// Each request replaces the static notifier, so only the newest request's notifier is
			// kept.
			notifier = new CardMarketNotifier(market);
		} else if (command == 21) {
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "退回中......");
			market.pendingOp = 6;
			notifier = new CardMarketNotifier(market);
		}
	}
	
	/**
	 * Uses the same packet layout as sendSellingAction with command 13. It sets buyRequestFlag
	 * rather than marketRequestFlag.
	 */
	static void sendBuyRequest(CardMarket market, long saleId) {
		KaKa.buyRequestFlag = 1;
		PacketHeader header = new PacketHeader((short) 20, (byte) 1, (byte) 1, (short) 203, (short) 13);
		byte[] packet = new byte[20];
		System.arraycopy(header.toBytes(), 0, packet, 0, header.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(saleId), 0, packet, 8, PacketHeader.longToBytes(saleId).length);
		long playerId = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(playerId), 0, packet, 16, PacketHeader.longToBytes(playerId).length);
		KaKa.sendBytes(packet);
		market.resultMessage = "购买成功!";
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "购买中，请稍候......");
		market.pendingOp = 3;
		notifier = new CardMarketNotifier(market);
	}
	
	/**
	 * A null view does nothing. buyButton is overwritten with the button of the row most recently
	 * bound, and only a selected row shows it. INVISIBLE keeps the button's space in the row
	 * layout.
	 */
	static void setupBuyButton(CardMarket market, View view, MarketItem item) {
		if (view != null) {
			market.buyButton = (Button)view.findViewById(R.id.btn_card_market_buy);
			if (item.selected) {
				Message message = new Message();
				message.what = 2;
				market.uiHandler.sendMessage(message);
			}
			market.buyButton.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
			market.buyButton.setOnClickListener(new ItemDetailClickListener(market, item));
		}
	}
	
	/**
	 * Builds a dialog sized to the scaled dialogBg and fills in the card name, level, price and
	 * seller from info. OK passes info and the dialog to ReturnConfirmListener, and cancel only
	 * dismisses the dialog.
	 */
	static void showBuyDialog(CardMarket market, SaleCardInfo info) {
		View layout = ((LayoutInflater)market.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.card_market_buy_dialog, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(market.dialogBg.getWidth(), market.dialogBg.getHeight());
		layout.setBackgroundDrawable(KaKa.toDrawable(market.dialogBg));
		Dialog dialog = new Dialog(market, R.style.my_dialog);
		dialog.getWindow().setBackgroundDrawable(KaKa.toDrawable(market.dialogBg));
		dialog.setContentView(layout, params);
		dialog.show();
		KaKa.setLinearLayout((LinearLayout)layout.findViewById(R.id.layout_top), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(37.3f), 0, 0, 0);
		KaKa.setLinearLayout((LinearLayout)layout.findViewById(R.id.layout_btn), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, KaKa.toScaledPixels(6.7f), 0, 0);
		TextView nameText = (TextView)layout.findViewById(R.id.card_name);
		KaKa.setLinearLayout(nameText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, KaKa.toScaledPixels(12.0f), 0, 0);
		KaKa.setScaledTextSize(nameText, 16);
		TextView levelText = (TextView)layout.findViewById(R.id.card_level);
		KaKa.setScaledTextSize(levelText, 16);
		TextView priceText = (TextView)layout.findViewById(R.id.card_sell_value);
		KaKa.setScaledTextSize(priceText, 16);
		TextView sellerText = (TextView)layout.findViewById(R.id.card_sell_player_name);
		KaKa.setScaledTextSize(sellerText, 16);
		nameText.setText("购买卡牌：" + info.cardName);
		// The level and maximum level are cast to int, so a level of 3 out of 10 shows as "3/10".
		levelText.setText("等       级：" + (int) info.level + "/" + (int) info.maxLevel);
		priceText.setText("价       格：" + info.price);
		sellerText.setText("出  售  人：" + info.sellerName);
		Button okButton = (Button)layout.findViewById(R.id.btn_dialog_ok);
		KaKa.setLinearLayout(okButton, KaKa.scaleWidth(market.okNormal), KaKa.scaleHeight(market.okNormal), KaKa.scaleDp(30.0f), 0, 0, 0);
		okButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(market.okNormal, market.okPressed));
		Button cancelButton = (Button)layout.findViewById(R.id.btn_dialog_cancel);
		KaKa.setLinearLayout(cancelButton, KaKa.scaleWidth(market.cancelNormal), KaKa.scaleHeight(market.cancelNormal), KaKa.scaleDp(10.0f), 0, 0, 0);
		cancelButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(market.cancelNormal, market.cancelPressed));
		okButton.setOnClickListener(new ReturnConfirmListener(market, info, dialog));
		cancelButton.setOnClickListener(new DismissClickListener(market, dialog));
	}
	
	static void showToast(CardMarket market, String text) {
		// Uses the application context, so the toast does not hold a reference to this activity.
		Toast.makeText(market.getApplicationContext(), text, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Sends a 19-byte packet with the player id at offset 8, a zero at 12, the card id at 16 and a
	 * zero at 18. It also stores the card id and detail flag in KaKa.
	 */
	static void requestCardDetail(int cardId) {
		KaKa.detailCardId = cardId;
		switchPanelIndex = 4;
		KaKa.detailRequestFlag = 2;
		PacketHeader header = new PacketHeader((short) 19, (byte) 1, (byte) 1, (short) 201, (short) 25);
		byte[] packet = new byte[19];
		System.arraycopy(header.toBytes(), 0, packet, 0, header.toBytes().length);
		long playerId = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(playerId), 0, packet, 8, PacketHeader.longToBytes(playerId).length);
		System.arraycopy(PacketHeader.longToBytes(0L), 0, packet, 12, PacketHeader.longToBytes(0L).length);
		System.arraycopy(PacketHeader.longToBytes(cardId), 0, packet, 16, PacketHeader.longToBytes(cardId).length);
		System.arraycopy(PacketHeader.longToBytes(0), 0, packet, 18, PacketHeader.longToBytes(0).length);
		KaKa.sendBytes(packet);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取中，请稍候......");
	}
	
	/** Rebuilds the list of the player's own cards on sale from the received data. */
	static void refreshSellingCards(CardMarket market) {
		// Rebuilds sellingCards from KaKa.sellingCardInfos, replacing the old array without
		// reusing its items.
		market.purchaseCount = KaKa.sellingCardCount;
		market.sellingCards = new MarketItem[market.purchaseCount];
		for (int i = 0; i < market.purchaseCount; i++) {
			market.sellingCards[i] = new MarketItem(market);
			market.sellingCards[i].saleId = KaKa.sellingCardInfos[i].saleId;
			market.sellingCards[i].cardImage = KaKa.reloadBitmap(market.sellingCards[i].cardImage, String.format("Card_Role/a_%d_%d.png", KaKa.sellingCardInfos[i].campId, KaKa.sellingCardInfos[i].roleIndex));
			market.sellingCards[i].bgImage = KaKa.reloadBitmap(market.sellingCards[i].bgImage, String.format("GameLayer/card_race_%d.png", KaKa.sellingCardInfos[i].race));
			market.sellingCards[i].frameImage = KaKa.reloadBitmap(market.sellingCards[i].frameImage, String.format("Market/card_market_list_rarity_%d.png", KaKa.sellingCardInfos[i].rarity));
			market.sellingCards[i].thumbImage = KaKa.reloadBitmap(market.sellingCards[i].thumbImage, String.format("Market/card_market_list_%d.png", KaKa.sellingCardInfos[i].haveFlag));
			market.sellingCards[i].name = KaKa.sellingCardInfos[i].name;
			market.sellingCards[i].desc = "" + KaKa.sellingCardInfos[i].power;
			market.sellingCards[i].tag = "" + KaKa.sellingCardInfos[i].damage;
			// The badge path uses the card's level and role index, while the type field holds the
			// server's status text.
			market.sellingCards[i].badgeImage = KaKa.reloadBitmap(market.sellingCards[i].badgeImage, String.format("Level/level_%d_%d.png", KaKa.sellingCardInfos[i].level, KaKa.sellingCardInfos[i].roleIndex));
			market.sellingCards[i].code = "" + KaKa.sellingCardInfos[i].code;
			market.sellingCards[i].type = KaKa.sellingCardInfos[i].status;
		}
		// Must come after the rebuild so the list shows the new array.
		cardAdapter.notifyDataSetChanged();
		// If the camp popup is open, it is closed and the clan icon hidden. Setting campPopup to
		// null keeps onDestroy from dismissing it a second time.
		if (market.campPopup != null) {
			market.clanShowView.setVisibility(View.INVISIBLE);
			market.campPopup.dismiss();
			market.campPopup = null;
		}
	}
	
	/**
	 * The dialog cannot be cancelled, so the user has to choose collect or return. Both buttons
	 * receive the same message value.
	 */
	public final void showCollectDialog(Context context,int message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setIcon(R.drawable.alert_dialog_icon).setTitle("收取卡牌").
	     setPositiveButton("收取", new QuantityConfirm20Listener(this, message)).
	     setNegativeButton("退回",new QuantityConfirm21Listener(this, message)).setCancelable(false).create().show();
	
	}
	
	/**
	 * Creates a non-focusable popup whose width comes from showNormal and whose height comes from
	 * campListDialogBg. It is kept in campPopup so refreshSellingCards and onDestroy can dismiss
	 * it.
	 */
	public final void showCampListPopup(Context context, View parent) {
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.show_camp_list_dialog_layout, null, false);
		campPopup = new PopupWindow(layout, 
				KaKa.scaleWidth(showNormal),
				KaKa.scaleHeight(campListDialogBg),
				false);
		
		Button showButton = (Button)layout.findViewById(R.id.btn_camplistdialog_show);
		KaKa.setLinearLayout(showButton, KaKa.scaleWidth(showNormal), KaKa.scaleHeight(showNormal), 0, KaKa.toScaledPixels(60.0f), 0, 0);
		showButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(showNormal, showPressed));
		showButton.setOnClickListener(new ConfirmClickListener(this));
		
		campPopup.showAtLocation(parent, Gravity.LEFT, 0, KaKa.toScaledPixels(30.0f));
		// The animation style is set after showAtLocation; update() applies it to the popup
		// already shown.
		campPopup.setAnimationStyle(R.style.CampListDialog_Animation);
        campPopup.update();
	}
	
	public final void showMessageDialog(Context context, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.alert_dialog_icon).setTitle(msg).
			setPositiveButton("确定", new DismissDialogListener(this)).create().show();
		
	}
	
	/**
	 * Creates a focusable popup that can be closed by an outside touch. It lists the camps
	 * scrolled to selectedCamp, and its item listener and cancel button receive this activity.
	 */
	public final void showCampListDialog(Context context, View parent) {
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.camp_list_dialog_layout, null, false);
		layout.setBackgroundDrawable(KaKa.toDrawable(campListDialogBg));
		campListPopup = new PopupWindow(layout, 
				KaKa.scaleWidth(campListDialogBg),
				KaKa.scaleHeight(campListDialogBg),
				true);
		
		campAdapter = new CampListAdapter(this, this);
		
		campListView = (ListView)layout.findViewById(R.id.camp_listview);
		KaKa.setLinearLayout(campListView, KaKa.scaleDp(78.7f), ViewGroup.LayoutParams.WRAP_CONTENT, 0, KaKa.toScaledPixels(2.6f), 0, KaKa.toScaledPixels(5.3f));
		campListView.setAdapter(campAdapter);
		campListView.setSelection(selectedCamp);
		campListView.setOnItemClickListener(new CategoryItemClickListener(this));
		
		Button disabledButton = (Button)layout.findViewById(R.id.btn_camplistdialog_disabled);
		KaKa.setLinearLayout(disabledButton, KaKa.scaleWidth(disabledNormal), KaKa.scaleHeight(disabledNormal), 0, KaKa.toScaledPixels(60.0f), 0, 0);
		disabledButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(disabledNormal, disabledPressed));
		disabledButton.setOnClickListener(new CancelClickListener(this));
		
		campListPopup.setOutsideTouchable(true);
		layout.setOnTouchListener(new CancelTouchListener(this));
		campListPopup.showAtLocation(parent, Gravity.LEFT, 0, KaKa.toScaledPixels(30.0f));
		campListPopup.setAnimationStyle(R.style.CampListDialog_Animation);
        campListPopup.update();
	}
	
	@Override
	public void onDestroy() {
		// Setting isForeground here means the next onCreate builds the screen instead of
		// redirecting.
		KaKa.isForeground = true;
		Log.e("CardMarket onDestroy", "CardMarket onDestroy");
		
		if (KaKa.messagePopup != null) {
			KaKa.messagePopup.dismiss();
			KaKa.messagePopup = null;
		}
		
		KaKa.recycleBitmap(backgroundBmp);
		KaKa.recycleBitmap(copperIcon);
		KaKa.recycleBitmap(listStyleBg);
		KaKa.recycleBitmap(roleBg);
		KaKa.recycleBitmap(powerBg);
		KaKa.recycleBitmap(damageBg);
		KaKa.recycleBitmap(leadBg);
		KaKa.recycleBitmap(buyNormal);
		KaKa.recycleBitmap(buyPressed);
		KaKa.recycleBitmap(dialogBg);
		KaKa.recycleBitmap(okNormal);
		KaKa.recycleBitmap(okPressed);
		KaKa.recycleBitmap(cancelPressed);
		KaKa.recycleBitmap(cancelNormal);
		KaKa.recycleBitmap(clanListBg);
		KaKa.recycleBitmap(campListDialogBg);
		KaKa.recycleBitmap(campBg);
		KaKa.recycleBitmap(showNormal);
		KaKa.recycleBitmap(showPressed);
		KaKa.recycleBitmap(disabledNormal);
		KaKa.recycleBitmap(disabledPressed);
		
		for (int i = 0; i < 4; i++) {
			KaKa.recycleBitmap(allTabImages[i]);
			KaKa.recycleBitmap(noHaveTabImages[i]);
		}
		
		// Camp holders are null-checked because buildCampImages may not have run when onCreate
		// took the redirect branch.
		for (int i = 0; i < KaKa.cardNames2.length - 1; i++) {
			if (campImages[i] != null) {
				KaKa.recycleBitmap(campImages[i].image);
			}
		}
		
		for (int i = 0; i < marketCount; i++) {
			if (allCards[i] != null) {
				KaKa.recycleBitmap(allCards[i].cardImage);
				KaKa.recycleBitmap(allCards[i].bgImage);
				KaKa.recycleBitmap(allCards[i].frameImage);
				KaKa.recycleBitmap(allCards[i].thumbImage);
				KaKa.recycleBitmap(allCards[i].badgeImage);
			}
		}
		
		// Popups still showing when the activity is destroyed would leak their windows, so they
		// are dismissed first.
		if (campListPopup != null) {
			campListPopup.dismiss();
			campListPopup = null;
		}
		
		if (campPopup != null) {
			campPopup.dismiss();
			campPopup = null;
		}
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for repeat count 0 handles only the first key-down of a press, so holding the
		// key does not launch MainActivity several times.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			KaKa.counter = 0;
			Intent testIntent = new Intent();
			testIntent.setClass(KaKa.appContext, MainActivity.class);
			// KaKa.activity was set to this activity in onCreate, so the finish call closes this
			// screen.
			KaKa.activity.startActivity(testIntent);
			KaKa.activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			KaKa.activity.finish();
			
			return true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
				KaKa.showExitConfirm(KaKa.appContext);
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
	}

	@Override
	public void onPause() {
		Log.e("CardMarket onPause", "CardMarket onPause");
		if (KaKa.gameSound) {
			if (KaKa.bgMusic.isPlaying()) {
				KaKa.bgMusic.pause();
			}
		}
		// A cancelled Timer cannot schedule new tasks, so the field is cleared; onResume then sees
		// null and creates a fresh timer.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		KaKa.isForeground = true;
		Log.e("CardMarket onResume", "CardMarket onResume");
		if (KaKa.gameSound) {
			if (!KaKa.bgMusic.isPlaying()) {
				KaKa.bgMusic.start();
			}
		}
		// Only recreates the timer; no refresh task is scheduled here.
		if (refreshTimer == null) {
			refreshTimer = new Timer();
		}
		
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onStop() {
		// onCreate checks this flag: when it is false there, the screen is not built and control
		// goes back to the KaKa activity.
		KaKa.isForeground = false;
		Log.e("CardMarket onStop", "CardMarket onStop");
		super.onStop();
	}
}
