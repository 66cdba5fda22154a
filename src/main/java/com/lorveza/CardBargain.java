/*
 * Runs a full-screen card trading screen with two tabs, the player's card bag and the card market.
 * Both tabs read static arrays that onCreate builds from KaKa's global card and market data before
 * it creates the gallery and list adapters. Row binding attaches join, quit, sell and buy
 * listeners. Those paths end in the static request methods, which pack a PacketHeader plus
 * fixed-offset fields into a byte array, send it through KaKa.sendBytes and raise a connect
 * dialog. Sell and recycle requests also set requestState to 2 and create a new ResultNotifier.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.Timer;

import app.model.CardBagEntry;
import net.PacketHeader;

public class CardBargain extends Activity {
	/**
	 * Long toast on the application context; the sell paths use it to report rejected input and
	 * return false afterwards.
	 */
	final void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg,
				Toast.LENGTH_LONG).show();
	}
	
	/**
	 * The static bitmaps below are loaded by onCreate through KaKa.reloadBitmap and passed to
	 * KaKa.recycleBitmap in onDestroy, so they are meant for use between those two calls.
	 */
	public static Bitmap sortDownNormal; // 排序升降按钮正常背景
	public static Bitmap sortDownPressed; // 排序升降按钮正被按下的背景
	
	public static Bitmap sortOrderNormal; // 排序方式按钮正常背景
	public static Bitmap sortOrderPressed; // 排序方式按钮正被按下的背景
	
	public static Bitmap buyNormal; // 购买按钮正常背景
	public static Bitmap buyPressed; // 购买按钮正被按下的背景
	
	public static Bitmap joinGroupNormal; // 加入卡组按钮正常背景
	public static Bitmap joinGroupPressed; // 加入卡组按钮正被按下的背景
	
	public static Bitmap quitGroupNormal; // 退出卡组按钮正常背景
	public static Bitmap quitGroupPressed; // 退出卡组按钮正被按下的背景
	
	public static Bitmap sellNormal; // 出售按钮正常背景
	public static Bitmap sellPressed; // 出售按钮正被按下背景
	public static Bitmap sellDisabled; // 出售按钮不可用背景
	
	public static Bitmap progressBg; // 经验条底图
	public static Bitmap progress; // 经验条
	
	public static Bitmap listLead; // 列表标签
	public static Bitmap goldBig; // 大金币
	public static Bitmap goldMiddle; // 中金币
	public static Bitmap sellDialogBg; // 出售对话框背景
	public static Bitmap dialogOkNormal; // 对话框确定按钮正常背景
	public static Bitmap dialogOkPressed; // 对话框确定按钮正被按下的背景
	public static Bitmap dialogCancelNormal; // 对话框取消按钮正常背景
	public static Bitmap dialogCancelPressed; // 对话框取消按钮正被按下的背景
	public static Bitmap editTextBg; // 对话框输入文本框背景
	public static Bitmap sellFriendNormal; // 出售对话框好友出售按钮正常背景
	public static Bitmap sellFriendPressed; // 出售对话框好友出售按钮正被按下的背景
	
	/**
	 * One display item per entry of KaKa.cardEachLevelInfo, filled by buildRoleItems. The array is
	 * sized from KaKa.cardLevelCount when the instance is constructed, so that count must already
	 * be set by then.
	 */
	CardLevelItem roleItems[] = new CardLevelItem[KaKa.cardLevelCount];
	
	/**
	 * After buildCardBargainItems runs, index i here matches KaKa.cardListByModel[i], because that
	 * method reorders the global list and builds this array in the same order.
	 */
	public static CardBargainItem cardBargainItems[]; // 卡包中的卡牌数据
	
	/**
	 * showSellDialog sets this back to 0 each time the dialog opens.
	 */
	int marketTab = 0; // 0-我的卡牌市场，1-系统回收
	/**
	 * Five slots, and fillBusyMessages gives each of them the same text.
	 */
	private String busyMessages[] = new String[5];
	
	/**
	 * Each of the three submit methods sets this to 2 right after its packet is sent.
	 */
	int requestState = 0; // 2-出售或回收中
	
	EditText sellPriceEdit;
	TextView taxedPriceText;
	
	Button sortButton;
	Button bagButton;
	Button marketButton;
	Button sellButton;
	Button joinButton;
	Button quitButton;
	Button buyButton;
	
	/**
	 * -1 means no row is chosen. updateGroupButtons indexes cardBargainItems with this value, so a
	 * real row index must be stored before that call.
	 */
	int selectedIndex = -1;
	
	/**
	 * Read by updateGroupButtons: true shows the quit button and marks the selected card as
	 * joined, false shows join and marks it as out.
	 */
	boolean inGroup = true;
	
	/**
	 * Holds the sale price. submitMarketSell overwrites it with the after-tax value that it sends.
	 */
	int sellPrice = 0;
	/**
	 * Serial of the card being sold or recycled. Every sell and recycle packet carries it at byte
	 * offset 8.
	 */
	long cardSn = 0;
	
	/**
	 * A value of 0 makes bindBagItemButtons and updateGroupButtons use campState instead of
	 * groupState, and makes the back key ask for the deck list instead of the bag's cards.
	 */
	public static long bagSn; // 卡包流水
	
	public static int firstRoleId;
	
	Context context;
	
	private CardAdapter cardAdapter;
	public static BargainRequest bargainRequest;
	boolean sortToggled = false; // 市场列表按售价降序
	public static CardBargainAdapter cardBargainAdapter;
	private EditText nameEdit;
	private EditText priceEdit;
	
	/**
	 * Replaced with a new instance by every sell or recycle submit that passes its checks.
	 */
	public static ResultNotifier resultNotifier;
	String resultMessage;
	
	/**
	 * Lower bound that submitSell enforces on a friend sale, and the amount that
	 * showRecycleDescription shows.
	 */
	int recycleValue = 0;
	
	public static Timer refreshTimer;

	/**
	 * Per-instance handler. bindBagItemButtons sends it message 1 and bindMarketItemButton sends
	 * message 2 each time a row is bound.
	 */
	public Handler handler = new CardBargainHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request has to come before setContentView below, because Android rejects
		// window features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// When the shared flag says the app is not in the foreground, the main KaKa activity is
		// started and this one is finished. finish() only schedules the close, so the setup below
		// still runs in this call.
		if (!KaKa.isForeground) {
			KaKa.isForeground = true;
			Intent intent = new Intent();
			intent.setClass(this, KaKa.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			this.finish();
		}
		
		// The extras record where the screen was opened from. mReturnStates later decides which
		// request the back key sends, and mCampIndex and mGroupIndex pick the entries those
		// requests read.
		Bundle bundle = getIntent().getExtras();
		mLayoutStates = bundle.getInt("mLayoutStates");
		bagSn = bundle.getLong("bag_sn");
		mCampIndex = bundle.getInt("mCampIndex");
		mGroupIndex = bundle.getInt("mGroupIndex");
		campListState = bundle.getInt("CampListInfoStates");
		mReturnStates = bundle.getInt("mReturnStates");
		
		// Return state 4 opens the screen on the market tab instead of the bag tab.
		if(mReturnStates == 4){
			bagTabActive = false;
		}
		
		setContentView(R.layout.card_bargain);		
		// Publishes this activity as KaKa's current context and root view. The static request
		// methods pass these two to showConnectDialog.
		KaKa.appContext = this;
		KaKa.rootView = findViewById(R.id.card_bargain);
		KaKa.activity = this;
		KaKa.inBattle = false;
		KaKa.currentActivityState = 4;
		
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.card_bargain);
		backgroudBitmap = KaKa.reloadBitmap(backgroudBitmap,
				"Backgroud/card_bargain_bg.jpg");
		linearLayout.setBackgroundDrawable(KaKa
				.toDrawable(backgroudBitmap));
		
		listBg = KaKa.reloadBitmap(listBg, "CardBargain/card_bargain_list_bg.png");
		listSelectionBg = KaKa.reloadBitmap(listSelectionBg, "CardBargain/card_bargain_list_selection_bg.png");
		galleryBg = KaKa.reloadBitmap(galleryBg, "CardBargain/card_gallery_bg.png");
		listRoleBg = KaKa.reloadBitmap(listRoleBg, "CardBargain/card_bargain_list_role_bg.png");
		listRoleDeckBg = KaKa.reloadBitmap(listRoleDeckBg, "CardBargain/card_bargain_list_role_bg_deck.png");
		listRolePresetBg = KaKa.reloadBitmap(listRolePresetBg, "CardBargain/card_bargain_list_role_bg_preset.png");
		
		powerIcon = KaKa.reloadBitmap(powerIcon, "CardBargain/card_bargain_power.png");
		damageIcon = KaKa.reloadBitmap(damageIcon, "CardBargain/card_bargain_damage.png");
		
		// Each tab or sell button has four images. Indices 0 and 1 are the normal and pressed
		// images for the unselected look, and 2 and 3 are for the selected look, as the tab setup
		// below and showSellDialog use them.
		for(int i=0; i<4; i++){
			bagButtons[i] = KaKa.reloadBitmap(bagButtons[i],
					String.format("CardBargain/Button/btn_card_bag_%d.png", i));
			marketButtons[i] = KaKa.reloadBitmap(marketButtons[i],
					String.format("CardBargain/Button/btn_card_market_%d.png", i));
			marketSellButtons[i] = KaKa.reloadBitmap(marketSellButtons[i],
					String.format("CardBargain/Button/btn_market_sell_card_%d.png", i));
			personalSellButtons[i] = KaKa.reloadBitmap(personalSellButtons[i],
					String.format("CardBargain/Button/btn_personal_sell_card_%d.png", i));
			systemSellButtons[i] = KaKa.reloadBitmap(systemSellButtons[i],
					String.format("CardBargain/Button/btn_system_sell_card_%d.png", i));
		}
		
		sortDownNormal = KaKa.reloadBitmap(sortDownNormal, "CardBargain/Button/btn_card_sort_down_normal.png");
		sortDownPressed = KaKa.reloadBitmap(sortDownPressed, "CardBargain/Button/btn_card_sort_down_pressed.png");
		
		sortOrderNormal = KaKa.reloadBitmap(sortOrderNormal, "CardBargain/Button/btn_card_sort_order_normal.png");
		sortOrderPressed = KaKa.reloadBitmap(sortOrderPressed, "CardBargain/Button/btn_card_sort_order_pressed.png");
		
		buyNormal = KaKa.reloadBitmap(buyNormal, "CardBargain/Button/btn_buy_normal.png");
		buyPressed = KaKa.reloadBitmap(buyPressed, "CardBargain/Button/btn_buy_pressed.png");
		
		joinGroupNormal = KaKa.reloadBitmap(joinGroupNormal, "CardBargain/Button/btn_join_card_group_normal.png");
		joinGroupPressed = KaKa.reloadBitmap(joinGroupPressed, "CardBargain/Button/btn_join_card_group_pressed.png");
		
		quitGroupNormal = KaKa.reloadBitmap(quitGroupNormal, "CardBargain/Button/btn_quit_card_group_normal.png");
		quitGroupPressed = KaKa.reloadBitmap(quitGroupPressed, "CardBargain/Button/btn_quit_card_group_pressed.png");
		
		sellNormal = KaKa.reloadBitmap(sellNormal, "CardBargain/Button/btn_sell_normal.png");
		sellPressed = KaKa.reloadBitmap(sellPressed, "CardBargain/Button/btn_sell_pressed.png");
		sellDisabled = KaKa.reloadBitmap(sellDisabled, "CardBargain/Button/btn_sell_disabled.png");
		
		progressBg = KaKa.reloadBitmap(progressBg, "RoomInfo/progress_bg.png");
		progress = KaKa.reloadBitmap(progress, "RoomInfo/progress.png");
		
		listLead = KaKa.reloadBitmap(listLead, "CardShop/list_lead.png");
		
		goldBig = KaKa.reloadBitmap(goldBig, "Game_Element/gold_big.png");
		goldMiddle = KaKa.reloadBitmap(goldMiddle, "Game_Element/gold_middle.png");
		
		sellDialogBg = KaKa.reloadBitmap(sellDialogBg, "CardBargain/sell_card_dialog_bg.png");
		// The background is scaled once here, so showSellDialog can size its dialog directly from
		// this bitmap's width and height.
		sellDialogBg = Bitmap.createScaledBitmap(sellDialogBg, KaKa.scaleWidth(sellDialogBg), KaKa.scaleHeight(sellDialogBg), false);
		
		dialogOkNormal = KaKa.reloadBitmap(dialogOkNormal, "Button/btn_dialog_ok_normal.png");
		dialogOkPressed = KaKa.reloadBitmap(dialogOkPressed, "Button/btn_dialog_ok_pressed.png");
		
		dialogCancelNormal = KaKa.reloadBitmap(dialogCancelNormal, "Button/btn_dialog_cancel_normal.png");
		dialogCancelPressed = KaKa.reloadBitmap(dialogCancelPressed, "Button/btn_dialog_cancel_pressed.png");
		
		editTextBg = KaKa.reloadBitmap(editTextBg, "Login/edittext_bg.png");
		
		sellFriendNormal = KaKa.reloadBitmap(sellFriendNormal, "CardBargain/Button/btn_sell_card_friend_normal.png");
		sellFriendPressed = KaKa.reloadBitmap(sellFriendPressed, "CardBargain/Button/btn_sell_card_friend_pressed.png");
		
		returnNormal = KaKa.reloadBitmap(returnNormal, "CardShopSecondary/Button/btn_camp_card_return_normal.png");
		returnPressed = KaKa.reloadBitmap(returnPressed, "CardShopSecondary/Button/btn_camp_card_return_pressed.png");
		
		fillBusyMessages();
		
		context = this;
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.card_gallery_bg);
		KaKa.setLinearLayout(layout, KaKa.scaleWidth(galleryBg),
				KaKa.scaleHeight(galleryBg), KaKa.scaleDp(8f),
				KaKa.toScaledPixels(6.7f), 0, 0);
		layout.setBackgroundDrawable(KaKa.toDrawable(galleryBg));
		
		LinearLayout niftyGallery = (LinearLayout) findViewById(R.id.card_gallery_layout);
		KaKa.setLinearLayout(niftyGallery, KaKa.scaleDp(64f), KaKa.toScaledPixels(79f),
				KaKa.scaleDp(5.3f), KaKa.toScaledPixels(8f), 0, 0);
		
		// The role items and the two card arrays are all filled before any adapter is created in
		// this method.
		buildRoleItems();
		cardAdapter = new CardAdapter(this, this);
		
		Gallery gallery = (Gallery) findViewById(R.id.card_bargain_card_show);
		gallery.setAdapter(cardAdapter);
		
		gallery.setSpacing(KaKa.scaleDp(0.3f));
		
		LinearLayout textLayout = (LinearLayout) findViewById(R.id.card_role_introduce_layout);
		KaKa.setLinearLayout(textLayout, KaKa.scaleDp(64f), KaKa.toScaledPixels(63f),
				KaKa.scaleDp(16.7f), 0, 0, 0);
		
		TextView textView = (TextView) findViewById(R.id.card_role_introduce);
		KaKa.setScaledTextSize(textView, 14);
		textView.setText(KaKa.message);
		
		// buildCardBargainItems also reorders KaKa.cardListByModel. buildSellEntries leaves
		// sellEntries sorted by ascending price.
		buildCardBargainItems();
		buildSellEntries();
		cardBargainAdapter = new CardBargainAdapter(this, this);
		
		ListView cardBargainList = (ListView) findViewById(R.id.card_bargain_list);
		KaKa.setLinearLayout(cardBargainList, KaKa.scaleWidth(listBg),
				ViewGroup.LayoutParams.WRAP_CONTENT, KaKa.scaleDp(12f),
				KaKa.toScaledPixels(2.7f), 0, KaKa.toScaledPixels(5f));
		cardBargainList.setAdapter(cardBargainAdapter);
		
		bagButton = (Button) findViewById(R.id.btn_card_bag);
		KaKa.setLinearLayout(bagButton, KaKa.scaleWidth(bagButtons[0]),
				KaKa.scaleHeight(bagButtons[0]),
				KaKa.scaleDp(10f), 0, 0, 0);
		
		marketButton = (Button) findViewById(R.id.btn_card_market);
		KaKa.setLinearLayout(marketButton, KaKa.scaleWidth(marketButtons[0]),
				KaKa.scaleHeight(marketButtons[0]),
				KaKa.scaleDp(3.3f), 0, 0, 0);
		
		sortButton = (Button) findViewById(R.id.btn_card_sort);
		KaKa.setLinearLayout(sortButton, KaKa.scaleWidth(sortOrderNormal),
				KaKa.scaleHeight(sortOrderNormal),
				KaKa.scaleDp(3.3f), 0, 0, 0);
		sortButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(sortOrderNormal, sortOrderPressed));
		
		ImageView imageView = (ImageView) findViewById(R.id.card_cargain_icon);
		KaKa.setLinearLayout(imageView, KaKa.scaleWidth(goldBig),
				KaKa.scaleHeight(goldBig),
				KaKa.scaleDp(5f), KaKa.toScaledPixels(1f), 0, 0);
		imageView.setBackgroundDrawable(KaKa.toDrawable(goldBig));
		
		goldText = (TextView) findViewById(R.id.player_cardbargain_gold);
		KaKa.setLinearLayout(goldText, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				KaKa.scaleDp(5f), KaKa.toScaledPixels(2f), 0, 0);
		KaKa.setScaledTextSize(goldText, 22);
		// Gold is shown once here from KaKa.playerData, and nothing in this method updates it
		// later.
		goldText.setText(new StringBuilder(String.valueOf(KaKa.playerData.gold)).toString());
		
		// The active tab gets images 2 and 3, the other tab gets 0 and 1, and the sort button is
		// visible only on the market tab.
		if(bagTabActive){
			bagButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(bagButtons[2], bagButtons[3]));
			marketButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(marketButtons[0], marketButtons[1]));
			sortButton.setVisibility(View.INVISIBLE);
		}else{
			bagButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(bagButtons[0], bagButtons[1]));
			marketButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(marketButtons[2], marketButtons[3]));
			sortButton.setVisibility(View.VISIBLE);
		}
		
		bagButton.setOnClickListener(new CardBargainTabListener(this));
		marketButton.setOnClickListener(new CardBargainToggleListener(this));
		sortButton.setOnClickListener(new CardBargainFlipListener(this));
		
		Button btn = (Button) findViewById(R.id.btn_card_bargain_return);
		KaKa.setLinearLayout(btn, KaKa.scaleWidth(returnNormal),
				KaKa.scaleHeight(returnNormal),
				0, 0, 0, 0);
		btn.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(returnNormal, returnPressed));
		btn.setOnClickListener(new BargainClickListener(this));
		
		// Reads entry 0, so KaKa.cardEachLevelInfo needs at least one element.
		firstRoleId = KaKa.cardEachLevelInfo[0].roleId;
		
		// A new Timer replaces the static one each time the activity is created.
		refreshTimer = new Timer();
	}
	
	// 卡组流水为0时使用兵营卡组的命令号
	static void requestCardGroupChange(long groupSn, boolean join, long cardSerial) {
		// Example: groupSn 0 with join true gives command 21, and groupSn 0 with join false gives
		// 22. Any other groupSn gives 20 to join and 16 to quit.
		short command = groupSn == 0L ? (short) (join ? 21 : 22) : (short) (join ? 20 : 16);
		// The header declares the 24-byte total, module 201 and the chosen command. The body
		// carries the card serial at byte 8, the player id at 16 and the deck serial at 20.
		PacketHeader pktHeader = new PacketHeader((short) 24, (byte) 1, (byte) 1, (short) 201, command);
		byte[] buffer = new byte[24];
		
		System.arraycopy(pktHeader.toBytes(), 0, buffer, 0, pktHeader.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(cardSerial), 0, buffer, 8, PacketHeader.longToBytes(cardSerial).length);
		
		long userId = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userId), 0, buffer, 16, PacketHeader.longToBytes(userId).length);
		System.arraycopy(PacketHeader.longToBytes(groupSn), 0, buffer, 20, PacketHeader.longToBytes(groupSn).length);
		
		// Marks a deck request as in flight before the packet is sent.
		KaKa.deckRequestState = 2;
		KaKa.sendBytes(buffer);
		if (join) {
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "正在添加此卡牌进入当前卡组......");
		} else {
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "正在从当前卡组里面删除此卡牌......");
		}
	}
	
	/**
	 * Builds and shows the sell dialog opened on the market-sale pane. The two top buttons act as
	 * tabs whose focus listeners swap the pane inside contentLayout, and OK and cancel go to
	 * SellConfirmListener and SellCancelListener. It also stores sellPriceEdit and taxedPriceText
	 * in the activity, so later code can reach the price field through the activity.
	 */
	static void showSellDialog(CardBargain bargain, Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.sell_card_dialog, null);
		// The dialog size comes from the already scaled background bitmap.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(sellDialogBg.getWidth(), sellDialogBg.getHeight());
		view.setBackgroundDrawable(KaKa.toDrawable(sellDialogBg));
		
		Dialog dialog = new Dialog(bargain, R.style.my_dialog);
		dialog.getWindow().setBackgroundDrawable(KaKa.toDrawable(sellDialogBg));
		dialog.setContentView(view, params);
		dialog.show();
		
		Button marketSellBtn = (Button) view.findViewById(R.id.btn_market_sell_card);
		KaKa.setAbsoluteLayout(marketSellBtn, KaKa.scaleWidth(marketSellButtons[0]), KaKa.scaleHeight(marketSellButtons[0]),
				KaKa.scaleDp(13.3f), KaKa.toScaledPixels(6.7f));
		Button systemSellBtn = (Button) view.findViewById(R.id.btn_system_sell_card);
		KaKa.setAbsoluteLayout(systemSellBtn, KaKa.scaleWidth(systemSellButtons[0]), KaKa.scaleHeight(systemSellButtons[0]),
				KaKa.scaleDp(73.3f), KaKa.toScaledPixels(6.7f));
		
		// Every open starts on the market tab, so the market button gets the selected images 2 and
		// 3 and the system button gets 0 and 1.
		bargain.marketTab = 0;
		marketSellBtn.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(marketSellButtons[2], marketSellButtons[3]));
		systemSellBtn.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(systemSellButtons[0], systemSellButtons[1]));
		
		Button okBtn = (Button) view.findViewById(R.id.btn_sell_card_ok);
		KaKa.setAbsoluteLayout(okBtn, KaKa.scaleWidth(dialogOkNormal), KaKa.scaleHeight(dialogOkNormal),
				KaKa.scaleDp(40f), KaKa.toScaledPixels(98f));
		okBtn.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(dialogOkNormal, dialogOkPressed));
		
		Button cancelBtn = (Button) view.findViewById(R.id.btn_sell_card_no);
		KaKa.setAbsoluteLayout(cancelBtn, KaKa.scaleWidth(dialogCancelNormal), KaKa.scaleHeight(dialogCancelNormal),
				KaKa.scaleDp(106.7f), KaKa.toScaledPixels(98f));
		cancelBtn.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(dialogCancelNormal, dialogCancelPressed));
		
		AbsoluteLayout contentLayout = (AbsoluteLayout) view.findViewById(R.id.sell_card_dialog_layout);
		KaKa.setAbsoluteLayout(contentLayout, KaKa.scaleDp(190f), KaKa.toScaledPixels(74f),
				KaKa.scaleDp(13.3f), KaKa.toScaledPixels(26.7f));
		
		// The market pane is inflated from its own layout and then put into contentLayout in place
		// of whatever that layout held.
		AbsoluteLayout marketLayout = (AbsoluteLayout) inflater.inflate(R.layout.market_sell_card_layout, null)
				.findViewById(R.id.market_sell_card_layout);
		
		TextView priceLabel = (TextView) marketLayout.findViewById(R.id.dialog_text_id);
		// A width and height of -2 equal ViewGroup.LayoutParams.WRAP_CONTENT.
		KaKa.setAbsoluteLayout(priceLabel, -2, -2, KaKa.scaleDp(3f), KaKa.toScaledPixels(8f));
		KaKa.setScaledTextSize(priceLabel, 18);
		priceLabel.setText("税后价：");
		
		bargain.sellPriceEdit = (EditText) marketLayout.findViewById(R.id.market_sell_card_edit);
		KaKa.setAbsoluteLayout(bargain.sellPriceEdit, KaKa.scaleDp(60f), KaKa.scaleHeight(editTextBg),
				KaKa.scaleDp(45f), KaKa.toScaledPixels(2f));
		bargain.sellPriceEdit.setBackgroundDrawable(KaKa.toDrawable(editTextBg));
		bargain.sellPriceEdit.setPadding(KaKa.scaleDp(16f), KaKa.toScaledPixels(1f), 0, 0);
		bargain.sellPriceEdit.setTextSize(18.0f * KaKa.textScale);
		bargain.sellPriceEdit.setOnEditorActionListener(new SellPriceEditorListener(bargain));
		bargain.sellPriceEdit.setOnKeyListener(new SellPriceKeyListener(bargain));
		
		bargain.taxedPriceText = (TextView) marketLayout.findViewById(R.id.dialog_text_change_id);
		KaKa.setAbsoluteLayout(bargain.taxedPriceText, -2, -2, KaKa.scaleDp(110f), KaKa.toScaledPixels(8f));
		KaKa.setScaledTextSize(bargain.taxedPriceText, 18);
		
		TextView descText = (TextView) marketLayout.findViewById(R.id.dialog_desc_id);
		KaKa.setAbsoluteLayout(descText, KaKa.scaleDp(173.3f), -2, KaKa.scaleDp(3.3f), KaKa.toScaledPixels(30f));
		KaKa.setScaledTextSize(descText, 18);
		descText.setText("温馨提示：卡牌售价单位为金币，交易成功后手续费由买家进行支付。");
		
		contentLayout.removeAllViews();
		contentLayout.addView(marketLayout);
		
		// Focus, not a click, switches the panes. The system-recycle listener receives the
		// inflater, and the market listener receives the pane built above.
		marketSellBtn.setOnFocusChangeListener(new MarketSellFocusListener(bargain, marketSellBtn, systemSellBtn, contentLayout, marketLayout));
		systemSellBtn.setOnFocusChangeListener(new SystemSellFocusListener(bargain, marketSellBtn, systemSellBtn, inflater, contentLayout));
		okBtn.setOnClickListener(new SellConfirmListener(bargain, dialog));
		cancelBtn.setOnClickListener(new SellCancelListener(bargain, dialog));
	}
	
	/**
	 * Called for each bound bag row. It stores that row's buttons in the activity fields, so those
	 * fields hold the buttons of the last row bound, which are the ones updateGroupButtons later
	 * changes.
	 */
	static void bindBagItemButtons(CardBargain bargain, View view, int index, CardBargainItem item) {
		// A null row view makes the call do nothing.
		if (view != null) {
			bargain.joinButton = (Button) view.findViewById(R.id.btn_join_card_group);
			bargain.quitButton = (Button) view.findViewById(R.id.btn_quit_card_group);
			bargain.sellButton = (Button) view.findViewById(R.id.btn_sell);
			
			Message message = new Message();
			message.what = 1;
			bargain.handler.sendMessage(message);
			
			// The camp deck (bagSn 0) decides by campState, and any other deck decides by
			// groupState. State 0 shows join, state 1 shows quit, and other values leave the
			// visibility as it was.
			if (bagSn == 0L) {
				if (item.campState == 0) {
					bargain.joinButton.setVisibility(View.VISIBLE);
					bargain.quitButton.setVisibility(View.INVISIBLE);
				} else if (item.campState == 1) {
					bargain.joinButton.setVisibility(View.INVISIBLE);
					bargain.quitButton.setVisibility(View.VISIBLE);
				}
			} else if (item.groupState == 0) {
				bargain.joinButton.setVisibility(View.VISIBLE);
				bargain.quitButton.setVisibility(View.INVISIBLE);
			} else if (item.groupState == 1) {
				bargain.joinButton.setVisibility(View.INVISIBLE);
				bargain.quitButton.setVisibility(View.VISIBLE);
			}
			
			bargain.sellButton.setVisibility(View.VISIBLE);
			// A card with campState 1 gets a disabled sell button.
			if (item.campState == 1) {
				bargain.sellButton.setEnabled(false);
			}
			
			// Unselected rows hide all three buttons and override the choices above, so only the
			// selected row shows actions.
			if (!item.selected) {
				bargain.joinButton.setVisibility(View.INVISIBLE);
				bargain.quitButton.setVisibility(View.INVISIBLE);
				bargain.sellButton.setVisibility(View.INVISIBLE);
			}
			
			// Each listener carries the row index, so a click reaches the matching
			// cardBargainItems entry.
			bargain.joinButton.setOnClickListener(new JoinGroupClickListener(bargain, index));
			bargain.quitButton.setOnClickListener(new QuitGroupClickListener(bargain, index));
			bargain.sellButton.setOnClickListener(new SellClickListener(bargain, index));
		}
	}
	
	/**
	 * Market rows follow the same pattern. The buy button is stored in buyButton, shown only on a
	 * highlighted entry, and given the row index.
	 */
	static void bindMarketItemButton(CardBargain bargain, View view, int index, SellEntry entry) {
		if (view != null) {
			bargain.buyButton = (Button) view.findViewById(R.id.btn_buy);
			
			Message message = new Message();
			message.what = 2;
			bargain.handler.sendMessage(message);
			
			bargain.buyButton.setVisibility(View.VISIBLE);
			if (!entry.highlighted) {
				bargain.buyButton.setVisibility(View.INVISIBLE);
			}
			bargain.buyButton.setOnClickListener(new BuyClickListener(bargain, index));
		}
	}
	
	/**
	 * Text for the recycle pane. recycleValue should be set before this call, because the field
	 * starts at 0.
	 */
	static void showRecycleDescription(CardBargain bargain, AbsoluteLayout layout) {
		TextView descText = (TextView) layout.findViewById(R.id.dialog_desc_id);
		KaKa.setAbsoluteLayout(descText, KaKa.scaleDp(173.3f), -2, KaKa.scaleDp(3.3f), KaKa.toScaledPixels(6.7f));
		KaKa.setScaledTextSize(descText, 18);
		descText.setText("系统回收该卡牌，你将立即获得" + bargain.recycleValue + "铜板。");
	}
	
	/**
	 * Bubble sort by price, highest first, over the first n entries. A pass with no swap ends it
	 * early, and equal prices are never swapped, so they keep their order. Example: prices 3, 8, 5
	 * become 8, 3, 5 and then 8, 5, 3 in the first pass, and the second pass makes no swap and
	 * returns.
	 */
	static void sortSellEntriesDescending(SellEntry list[], int n)
	{
		for (int i = n; i > 0; --i)
		{
			boolean brk = true;
			for (int j = 0; j < i - 1; ++j)
			{
				if (list[j].price < list[j + 1].price)
				{
					brk = false;
					SellEntry tmp = list[j + 1];
					list[j + 1] = list[j];
					list[j] = tmp;
				}
			}
			if (brk)
			{
				return;
			}
		}
	}
	
	// 按售价区间扣除手续费后的价格
	static int afterTaxPrice(int price) {
		// Divides by a fee factor chosen by price band and truncates toward zero. Prices 0 to 30
		// use 1.05, 31 to 350 use 1.1, 351 to 1800 use 1.15, and anything above 1800 or below 0
		// uses 1.2. Examples: 30 gives 28, 100 gives 90, 1000 gives 869 and 2000 gives 1666.
		return price >= 0 && price <= 30 ? (int) (price / 1.05f)
				: price > 30 && price <= 350 ? (int) (price / 1.1f)
				: price > 350 && price <= 1800 ? (int) (price / 1.15f) : (int) (price / 1.2f);
	}
	
	/**
	 * Buy confirmation dialog. Both the positive and the negative answer go to listeners that hold
	 * the activity.
	 */
	static void showBuyConfirmDialog(CardBargain bargain, Context context) {
		new AlertDialog.Builder(context).setIcon(R.drawable.alert_dialog_icon)
				.setTitle("你确定要购买这张卡牌吗？")
				.setPositiveButton("确定", new BuyConfirmListener(bargain))
				.setNegativeButton("取消", new BuyCancelListener(bargain))
				.create().show();
	}
	
	/**
	 * Applies the result of a join or quit to the row buttons stored by bindBagItemButtons and to
	 * the selected item's state. It uses campState for the camp deck (bagSn 0) and groupState
	 * otherwise, and selectedIndex must point at a row.
	 */
	static void updateGroupButtons(CardBargain bargain) {
		if (bargain.inGroup) {
			bargain.joinButton.setVisibility(View.INVISIBLE);
			bargain.quitButton.setVisibility(View.VISIBLE);
			if (bagSn == 0L) {
				cardBargainItems[bargain.selectedIndex].campState = 1;
			} else {
				cardBargainItems[bargain.selectedIndex].groupState = 1;
			}
		} else {
			bargain.joinButton.setVisibility(View.VISIBLE);
			bargain.quitButton.setVisibility(View.INVISIBLE);
			if (bagSn == 0L) {
				cardBargainItems[bargain.selectedIndex].campState = 0;
			} else {
				cardBargainItems[bargain.selectedIndex].groupState = 0;
			}
		}
	}
	
	/**
	 * Builds one display item per level entry from KaKa.cardEachLevelInfo. Image paths come from
	 * the entry's role id, grade, frame type, race and level, and the two skill texts come from
	 * its skill states.
	 */
	private void buildRoleItems() {
		for (int i = 0; i < KaKa.cardLevelCount; i++) {
			roleItems[i] = new CardLevelItem(this);
			roleItems[i].dbImage = KaKa.reloadBitmap(roleItems[i].dbImage,
					String.format("Card_Role/a_%d_%d.png", KaKa.cardEachLevelInfo[i].roleId, KaKa.cardEachLevelInfo[i].grade));
			
			roleItems[i].selectBgImage = KaKa.reloadBitmap(roleItems[i].selectBgImage,
					String.format("Card_Bg/card_selected_bg_%d.png", KaKa.cardEachLevelInfo[i].frameType));
			
			roleItems[i].clanImage = KaKa.reloadBitmap(roleItems[i].clanImage,
					String.format("GameLayer/card_race_%d.png", KaKa.cardEachLevelInfo[i].race));
			
			roleItems[i].levelImage = KaKa.reloadBitmap(roleItems[i].levelImage,
					String.format("Level/level_%d_%d.png", KaKa.cardEachLevelInfo[i].level, KaKa.cardEachLevelInfo[i].grade));
			
			roleItems[i].power = new StringBuilder(String.valueOf(KaKa.cardEachLevelInfo[i].power)).toString();
			roleItems[i].damage = new StringBuilder(String.valueOf(KaKa.cardEachLevelInfo[i].damage)).toString();
			
			// Skill state 0 gives the no-skill text, 1 the not-activated text and 2 the
			// description. For state 2, P1 and P2 are replaced with the absolute parameter values,
			// so "P1" with a param1 of -5 becomes "5". Any other state leaves the text unset.
			if (KaKa.cardEachLevelInfo[i].activeSkillState == 0) {
				roleItems[i].abiText = "无技能";
			} else if (KaKa.cardEachLevelInfo[i].activeSkillState == 1) {
				roleItems[i].abiText = "技能未激活";
			} else if (KaKa.cardEachLevelInfo[i].activeSkillState == 2) {
				String message = KaKa.cardEachLevelInfo[i].activeSkillDesc;
				message = message.replaceAll("P1", new StringBuilder(String.valueOf(Math.abs(KaKa.cardEachLevelInfo[i].activeSkillParam1))).toString());
				message = message.replaceAll("P2", new StringBuilder(String.valueOf(Math.abs(KaKa.cardEachLevelInfo[i].activeSkillParam2))).toString());
				roleItems[i].abiText = message;
			}
			
			// Same three-way rule as the active skill, applied to the passive skill fields.
			if (KaKa.cardEachLevelInfo[i].passiveSkillState == 0) {
				roleItems[i].abiBonusText = "无技能";
			} else if (KaKa.cardEachLevelInfo[i].passiveSkillState == 1) {
				roleItems[i].abiBonusText = "技能未激活";
			} else if (KaKa.cardEachLevelInfo[i].passiveSkillState == 2) {
				String message = KaKa.cardEachLevelInfo[i].passiveSkillDesc;
				message = message.replaceAll("P1", new StringBuilder(String.valueOf(Math.abs(KaKa.cardEachLevelInfo[i].passiveSkillParam1))).toString());
				message = message.replaceAll("P2", new StringBuilder(String.valueOf(Math.abs(KaKa.cardEachLevelInfo[i].passiveSkillParam2))).toString());
				roleItems[i].abiBonusText = message;
			}
			
			roleItems[i].type = KaKa.cardEachLevelInfo[i].type;
		}
	}
	
	/**
	 * Reorders KaKa.cardListByModel into four groups and then builds cardBargainItems in that same
	 * order, so both arrays share indices.
	 */
	final void buildCardBargainItems(){
		CardBagEntry[] sortedCardList = new CardBagEntry[KaKa.cardByModelCount];
		int i = 0;
		
		// The groups come in this order: in camp and in deck, camp only, deck only, then neither.
		// Within a group the original order is kept. Example: cards A (camp 0, deck 1), B (1, 0)
		// and C (1, 1) come out as C, B, A.
		for(int cardIndex = 0; cardIndex < KaKa.cardByModelCount; cardIndex++){
			if(KaKa.cardListByModel[cardIndex].campState == 1
					&& KaKa.cardListByModel[cardIndex].groupState == 1){
				sortedCardList[i] = KaKa.cardListByModel[cardIndex];
				i += 1;
			}
		}
		
		for(int cardIndex = 0; cardIndex < KaKa.cardByModelCount; cardIndex++){
			if(KaKa.cardListByModel[cardIndex].campState == 1
					&& KaKa.cardListByModel[cardIndex].groupState == 0){
				sortedCardList[i] = KaKa.cardListByModel[cardIndex];
				i += 1;
			}
		}
		
		for(int cardIndex = 0; cardIndex < KaKa.cardByModelCount; cardIndex++){
			if(KaKa.cardListByModel[cardIndex].groupState == 1
					&& KaKa.cardListByModel[cardIndex].campState == 0){
				sortedCardList[i] = KaKa.cardListByModel[cardIndex];
				i += 1;
			}
		}
		
		for(int cardIndex = 0; cardIndex < KaKa.cardByModelCount; cardIndex++){
			if(KaKa.cardListByModel[cardIndex].groupState == 0
					&& KaKa.cardListByModel[cardIndex].campState == 0){
				sortedCardList[i] = KaKa.cardListByModel[cardIndex];
				i += 1;
			}
		}
		
		// The global list itself is replaced, so any later reader of KaKa.cardListByModel sees the
		// new order.
		KaKa.cardListByModel = sortedCardList;
		
		cardBargainItems = new CardBargainItem[KaKa.cardByModelCount];
		
		for(int cardIndex = 0; cardIndex < KaKa.cardByModelCount; cardIndex++){
			cardBargainItems[cardIndex] = new CardBargainItem(this);
			
			cardBargainItems[cardIndex].sn = KaKa.cardListByModel[cardIndex].sn;
			cardBargainItems[cardIndex].name = KaKa.cardListByModel[cardIndex].name;
			cardBargainItems[cardIndex].roleImage = KaKa.reloadBitmap(cardBargainItems[cardIndex].roleImage,
					String.format("Card_Role/a_%d_%d.png",
							KaKa.cardListByModel[cardIndex].roleId,
							KaKa.cardListByModel[cardIndex].grade));
			
			cardBargainItems[cardIndex].power = new StringBuilder(String.valueOf(KaKa.cardListByModel[cardIndex].power)).toString();
			cardBargainItems[cardIndex].damage = new StringBuilder(String.valueOf(KaKa.cardListByModel[cardIndex].damage)).toString();
			
			cardBargainItems[cardIndex].levelImage = KaKa.reloadBitmap(cardBargainItems[cardIndex].levelImage,
					String.format("Level/level_%d_%d.png", KaKa.cardListByModel[cardIndex].level, KaKa.cardListByModel[cardIndex].grade));
			
			// The percent becomes a ratio, and only the top is capped: 130 gives 1.0 and 45 gives
			// 0.45.
			cardBargainItems[cardIndex].expRatio = KaKa.cardListByModel[cardIndex].expPercent / 100.0f;
			if (cardBargainItems[cardIndex].expRatio > 1.0f) {
				cardBargainItems[cardIndex].expRatio = 1.0f;
			}
			
			cardBargainItems[cardIndex].rank = new StringBuilder(String.valueOf(KaKa.cardListByModel[cardIndex].rank)).toString();
			cardBargainItems[cardIndex].campState = KaKa.cardListByModel[cardIndex].campState;
			cardBargainItems[cardIndex].groupState = KaKa.cardListByModel[cardIndex].groupState;
			// No item starts selected, so bindBagItemButtons hides every action button until one
			// is chosen.
			cardBargainItems[cardIndex].selected = false;
		}
	}
	
	/**
	 * Built by buildSellEntries with KaKa.marketCardCount slots and released in onDestroy.
	 */
	public static SellEntry sellEntries[];
	
	/**
	 * Bubble sort by price, lowest first, with an early exit and with equal prices left in place.
	 * Example: 5, 3, 8 becomes 3, 5, 8 in the first pass, and the second pass makes no swap and
	 * returns. An n of 0 or 1 leaves the array unchanged.
	 */
	static void sortSellEntriesAscending(SellEntry list[], int n)
	{
		for (int i = n; i > 0; --i)
		{

			boolean brk = true;
			for (int j = 0; j < i - 1; ++j)
			{
				if (list[j + 1].price < list[j].price)
				{
					brk = false;
					SellEntry tmp = list[j + 1];
					list[j + 1] = list[j];
					list[j] = tmp;
				}
			}
			if (brk)
			{
				return;
			}
		}
	}
	
	/**
	 * Copies each market card from KaKa.marketCardInfos into a SellEntry with its icons, display
	 * strings and numeric price, with none highlighted, and then sorts the entries.
	 */
	final void buildSellEntries(){
		sellEntries = new SellEntry[KaKa.marketCardCount];
		
		for(int cardIndex = 0; cardIndex < KaKa.marketCardCount; cardIndex++){
			sellEntries[cardIndex] = new SellEntry(this);
			
			sellEntries[cardIndex].cardId = KaKa.marketCardInfos[cardIndex].sn;
			
			sellEntries[cardIndex].dbSnIcon = KaKa.reloadBitmap(sellEntries[cardIndex].dbSnIcon,
					String.format("Card_Role/a_%d_%d.png",
							KaKa.marketCardInfos[cardIndex].roleId,
							KaKa.marketCardInfos[cardIndex].grade));
			
			sellEntries[cardIndex].power = new StringBuilder(String.valueOf(KaKa.marketCardInfos[cardIndex].power)).toString();
			sellEntries[cardIndex].damage = new StringBuilder(String.valueOf(KaKa.marketCardInfos[cardIndex].damage)).toString();
			
			sellEntries[cardIndex].levelIcon = KaKa.reloadBitmap(sellEntries[cardIndex].levelIcon,
					String.format("Level/level_%d_%d.png", KaKa.marketCardInfos[cardIndex].level, KaKa.marketCardInfos[cardIndex].grade));
			
			sellEntries[cardIndex].progressRatio = KaKa.marketCardInfos[cardIndex].expPercent / 100.0f;
			Log.e("mCardMarketInfoData[i].exp_per", new StringBuilder(String.valueOf(sellEntries[cardIndex].progressRatio)).toString());
			
			// sellValue is the text shown to the player. The numeric price set below is what both
			// sorts compare.
			sellEntries[cardIndex].sellValue = new StringBuilder(String.valueOf(KaKa.marketCardInfos[cardIndex].price)).toString();
			sellEntries[cardIndex].status = KaKa.marketCardInfos[cardIndex].status;
			sellEntries[cardIndex].highlighted = false;
			
			sellEntries[cardIndex].price = KaKa.marketCardInfos[cardIndex].price;
		}
		
		// After this sort, sellEntries is ordered by ascending price. Its indices no longer line
		// up with KaKa.marketCardInfos, so look cards up through sellEntries[i].cardId, not by
		// position.
		sortSellEntriesAscending(sellEntries, sellEntries.length);
	}
	
	private void fillBusyMessages(){
		for (int i = 0; i < 5; i++)
		{
			busyMessages[i] = "面包很忙";

		}
	}
	
	/**
	 * Friend-sale path. It builds a 40-byte packet (module 203, command 14) with the card serial
	 * at byte 8, player id at 16, price at 20 and the friend's GBK-encoded name at 24. It checks,
	 * in order, that a price is typed, that the price is at least recycleValue and that a name is
	 * typed. Any failure shows a toast, sends nothing and returns false; for example, a
	 * recycleValue of 50 with a price of 40 is rejected.
	 */
	final boolean submitSell(){
		boolean result = true;
		
		PacketHeader packetHeader = new PacketHeader((short) 40, (byte) 1, (byte) 1, (short) 203, (short) 14);
		byte[] sellCardPack = new byte[40];
		
		System.arraycopy(packetHeader.toBytes(), 0, sellCardPack, 0, packetHeader.toBytes().length);
		
		byte[] byteArray = PacketHeader.longToBytes(cardSn);
		System.arraycopy(byteArray, 0, sellCardPack, 8, byteArray.length);
		
		byteArray = PacketHeader.longToBytes(KaKa.playerData.playerId);
		System.arraycopy(byteArray, 0, sellCardPack, 16, byteArray.length);
		
		if (priceEdit.length() <= 0) {
			showToast("请输入你出售的价格");
			result = false;
		} else {
			sellPrice = Integer.valueOf(priceEdit.getText().toString());
			
			if (sellPrice < recycleValue) {
				showToast("出售的价格不能低于系统回收价格");
				result = false;
			} else {
				byteArray = PacketHeader.longToBytes((long) sellPrice);
				System.arraycopy(byteArray, 0, sellCardPack, 20, byteArray.length);
				
				if (nameEdit.length() <= 0) {
					showToast("请输入对方姓名");
					result = false;
				} else {
					try {
						byte[] friendName = nameEdit.getText().toString().getBytes("GBK");
						// A name of 14 or more GBK bytes is not copied, so those packet bytes stay
						// zero.
						if(friendName.length < 14){
							System.arraycopy(friendName, 0, sellCardPack, 24, friendName.length);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					// The packet is sent, and the pending state set, only after every check has
					// passed.
					KaKa.sendBytes(sellCardPack);
					resultMessage = "出售成功!";
					KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "出售中，请稍候......");
					requestState = 2;
					resultNotifier = new ResultNotifier(this);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Market-sale path. It sends a 24-byte packet (module 203, command 12) with the card serial at
	 * byte 8, player id at 16 and the after-tax price at 20. The empty-text and minimum checks run
	 * first, and the minimum check reads sellPrice as it stood before this call, because the typed
	 * text is parsed only afterwards.
	 */
	static boolean submitMarketSell(CardBargain bargain) {
		boolean result = true;
		if (bargain.sellPriceEdit.getText().toString().getBytes().length == 0) {
			bargain.showToast("请输入你出售的价格");
			result = false;
		} else if (bargain.sellPrice <= 10) {
			Toast.makeText(bargain.getApplicationContext(),
					"税后价格不能低于11个金币", Toast.LENGTH_LONG).show();
			result = false;
		} else {
			PacketHeader packetHeader = new PacketHeader((short) 24, (byte) 1, (byte) 1, (short) 203, (short) 12);
			byte[] sellCardPack = new byte[24];
			
			System.arraycopy(packetHeader.toBytes(), 0, sellCardPack, 0, packetHeader.toBytes().length);
			System.arraycopy(PacketHeader.longToBytes(bargain.cardSn), 0, sellCardPack, 8,
					PacketHeader.longToBytes(bargain.cardSn).length);
			
			long userId = KaKa.playerData.playerId;
			System.arraycopy(PacketHeader.longToBytes(userId), 0, sellCardPack, 16, PacketHeader.longToBytes(userId).length);
			
			try {
				bargain.sellPrice = Integer.valueOf(bargain.sellPriceEdit.getText().toString());
			} catch (NumberFormatException e) {
				// non-numeric or oversized text is no price
				bargain.showToast("请输入你出售的价格");
				return false;
			}
			// The value stored and sent is the after-tax price, so a typed 100 is sent as 90.
			bargain.sellPrice = afterTaxPrice(bargain.sellPrice);
			System.arraycopy(PacketHeader.longToBytes((long) bargain.sellPrice), 0, sellCardPack, 20,
					PacketHeader.longToBytes((long) bargain.sellPrice).length);
			
			KaKa.sendBytes(sellCardPack);
			bargain.resultMessage = "出售成功!";
			KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "操作中，请稍候......");
			bargain.requestState = 2;
			resultNotifier = new ResultNotifier(bargain);
		}
		return result;
	}
	
	/**
	 * System-recycle path. It sends a 20-byte packet (module 203, command 15) with the card serial
	 * at byte 8 and the player id at 16, and it checks no input first.
	 */
	static void submitSystemRecycle(CardBargain bargain) {
		PacketHeader packetHeader = new PacketHeader((short) 20, (byte) 1, (byte) 1, (short) 203, (short) 15);
		byte[] recyclePack = new byte[20];
		
		System.arraycopy(packetHeader.toBytes(), 0, recyclePack, 0, packetHeader.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(bargain.cardSn), 0, recyclePack, 8,
				PacketHeader.longToBytes(bargain.cardSn).length);
		
		long userId = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(userId), 0, recyclePack, 16, PacketHeader.longToBytes(userId).length);
		
		KaKa.sendBytes(recyclePack);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "操作中，请稍候......");
		bargain.requestState = 2;
		resultNotifier = new ResultNotifier(bargain);
	}
	
	/**
	 * Single-button alert that uses the message as its title; OK goes to BargainDismissListener.
	 */
	public final void showAlertDialog(Context context, String message){
        new AlertDialog.Builder(context).setIcon(R.drawable.alert_dialog_icon)
        	.setTitle(message).setPositiveButton("确定", new BargainDismissListener(this))
        	.create().show();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (mReturnStates == 0 || mReturnStates == 3) {
				requestCardDetail();
			} else if (mReturnStates == 1) {
				if (bagSn == 0L) {
					requestGroupList();
				} else {
					requestBagCards();
				}
			} else if (mReturnStates == 4) {
				requestMarketList();
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU
				&& event.getRepeatCount() == 0) {
			KaKa.showExitConfirm(KaKa.appContext);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	static void requestCardDetail() {
		// Card-detail request: a 17-byte packet (module 201, command 19) with the player id at
		// byte 8 and the bag serial at 12. KaKa.campRequestState is set to 2 before the packet is
		// built.
		KaKa.campRequestState = 2;
		PacketHeader pktHeader = new PacketHeader((short) 17, (byte) 1, (byte) 1, (short) 201, (short) 19);
		
		byte[] buffer = new byte[17];
		
		System.arraycopy(pktHeader.toBytes(), 0, buffer, 0, pktHeader.toBytes().length);
		
		byte[] item = PacketHeader.longToBytes(KaKa.playerData.playerId);
		System.arraycopy(item, 0, buffer, 8, item.length);
		
		item = PacketHeader.longToBytes(bagSn);
		System.arraycopy(item, 0, buffer, 12, item.length);
		
		// mCampIndex is -1 until onCreate reads it from the extras, and it must index
		// KaKa.cardStatList. The card id goes in from byte 16.
		short cardId = KaKa.cardStatList[mCampIndex].id;
		item = PacketHeader.longToBytes(cardId);
		System.arraycopy(item, 0, buffer, 16, item.length);
		
		KaKa.sendBytes(buffer);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取中......");
	}
	
	static void requestBagCards() {
		// Bag-cards request: a 16-byte packet (module 201, command 17) with the player id at byte
		// 8 and the serial of KaKa.bagList[mGroupIndex] at 12, so mGroupIndex must be a valid
		// index into bagList.
		KaKa.groupState = 2;
		
		byte[] buffer = new byte[16];
		PacketHeader pktHeader = new PacketHeader((short) 16, (byte) 1, (byte) 1, (short) 201, (short) 17);
		
		System.arraycopy(pktHeader.toBytes(), 0, buffer, 0, pktHeader.toBytes().length);
		
		byte[] item = PacketHeader.longToBytes(KaKa.playerData.playerId);
		System.arraycopy(item, 0, buffer, 8, item.length);
		
		item = PacketHeader.longToBytes(KaKa.bagList[mGroupIndex].sn);
		System.arraycopy(item, 0, buffer, 12, item.length);
		
		KaKa.sendBytes(buffer);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取中，请稍候......");
	}
	
	static void requestGroupList() {
		// Deck-list request: a 12-byte packet (module 201, command 24) that carries only the
		// player id at byte 8.
		KaKa.groupState = 2;
		
		byte[] buffer = new byte[12];
		
		PacketHeader pktHeader = new PacketHeader((short) 12, (byte) 1, (byte) 1, (short) 201, (short) 24);
		
		System.arraycopy(pktHeader.toBytes(), 0, buffer, 0, pktHeader.toBytes().length);
		
		byte[] item = PacketHeader.longToBytes(KaKa.playerData.playerId);
		System.arraycopy(item, 0, buffer, 8, item.length);
		
		KaKa.sendBytes(buffer);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取中，请稍候......");
	}
	
	static void requestMarketList() {
		// Market-list request: a 9-byte packet (module 203, command 10) with KaKa.marketSn at byte
		// 8. Unlike the other requests, it sets no request state.
		PacketHeader pktHeader = new PacketHeader((short) 9, (byte) 1, (byte) 1, (short) 203, (short) 10);
		
		byte[] buffer = new byte[9];
		
		System.arraycopy(pktHeader.toBytes(), 0, buffer, 0, pktHeader.toBytes().length);
		
		byte[] item = PacketHeader.longToBytes(KaKa.marketSn);
		System.arraycopy(item, 0, buffer, 8, item.length);
		
		KaKa.sendBytes(buffer);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取卡牌市场数据中......");
	}
	
	@Override
	public void onDestroy() {
		// Dismisses and clears any shared progress dialog, then recycles the screen's bitmaps,
		// including each item's images.
		KaKa.isForeground = true;
		Log.e("CardBargain onDestroy", "CardBargain onDestroy");
		if (KaKa.progressDialog != null) {
			KaKa.progressDialog.dismiss();
			KaKa.progressDialog = null;
		}
		KaKa.recycleBitmap(backgroudBitmap);
		KaKa.recycleBitmap(listBg);
		KaKa.recycleBitmap(galleryBg);
		KaKa.recycleBitmap(listRoleBg);
		KaKa.recycleBitmap(listRoleDeckBg);
		KaKa.recycleBitmap(listRolePresetBg);
		KaKa.recycleBitmap(powerIcon);
		KaKa.recycleBitmap(damageIcon);
		KaKa.recycleBitmap(sortDownNormal);
		KaKa.recycleBitmap(sortDownPressed);
		KaKa.recycleBitmap(sortOrderNormal);
		KaKa.recycleBitmap(sortOrderPressed);
		KaKa.recycleBitmap(buyNormal);
		KaKa.recycleBitmap(buyPressed);
		KaKa.recycleBitmap(joinGroupNormal);
		KaKa.recycleBitmap(joinGroupPressed);
		KaKa.recycleBitmap(quitGroupNormal);
		KaKa.recycleBitmap(quitGroupPressed);
		KaKa.recycleBitmap(sellNormal);
		KaKa.recycleBitmap(sellPressed);
		KaKa.recycleBitmap(sellDisabled);
		KaKa.recycleBitmap(progressBg);
		KaKa.recycleBitmap(progress);
		KaKa.recycleBitmap(listLead);
		KaKa.recycleBitmap(goldBig);
		KaKa.recycleBitmap(goldMiddle);
		KaKa.recycleBitmap(sellDialogBg);
		KaKa.recycleBitmap(dialogOkNormal);
		KaKa.recycleBitmap(dialogOkPressed);
		KaKa.recycleBitmap(dialogCancelNormal);
		KaKa.recycleBitmap(dialogCancelPressed);
		KaKa.recycleBitmap(editTextBg);
		KaKa.recycleBitmap(sellFriendNormal);
		KaKa.recycleBitmap(sellFriendPressed);
		KaKa.recycleBitmap(returnNormal);
		KaKa.recycleBitmap(returnPressed);
		for (int i = 0; i < 4; i++) {
			KaKa.recycleBitmap(bagButtons[i]);
			KaKa.recycleBitmap(marketButtons[i]);
			KaKa.recycleBitmap(marketSellButtons[i]);
			KaKa.recycleBitmap(personalSellButtons[i]);
			KaKa.recycleBitmap(systemSellButtons[i]);
		}
		for (int i = 0; i < KaKa.cardLevelCount; i++) {
			if (roleItems[i] != null) {
				KaKa.recycleBitmap(roleItems[i].dbImage);
				KaKa.recycleBitmap(roleItems[i].selectBgImage);
				KaKa.recycleBitmap(roleItems[i].clanImage);
				KaKa.recycleBitmap(roleItems[i].levelImage);
			}
		}
		// These loops use KaKa.marketCardCount and KaKa.cardByModelCount as bounds, so those
		// counts must not exceed the lengths the arrays had when onCreate built them. Null slots
		// are skipped.
		for (int i = 0; i < KaKa.marketCardCount; i++) {
			if (sellEntries[i] != null) {
				KaKa.recycleBitmap(sellEntries[i].dbSnIcon);
				KaKa.recycleBitmap(sellEntries[i].levelIcon);
			}
		}
		for (int i = 0; i < KaKa.cardByModelCount; i++) {
			if (cardBargainItems[i] != null) {
				KaKa.recycleBitmap(cardBargainItems[i].roleImage);
				KaKa.recycleBitmap(cardBargainItems[i].levelImage);
			}
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		Log.e("CardBargain onResume", "CardBargain onResume");
		// Pauses the background music only when sound is on and the music is playing.
		// MobclickAgent records the pause for analytics after the superclass call.
		if (KaKa.gameSound && KaKa.bgMusic.isPlaying()) {
			KaKa.bgMusic.pause();
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		// Marks the app as in the foreground, which onCreate checks, and restarts the music only
		// when sound is on and it is not already playing.
		KaKa.isForeground = true;
		Log.e("CardBargain onResume", "CardBargain onResume");
		if (KaKa.gameSound && !KaKa.bgMusic.isPlaying()) {
			KaKa.bgMusic.start();
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onStop() {
		// Clears the foreground flag, so a CardBargain created while the flag is false starts KaKa
		// and finishes itself.
		KaKa.isForeground = false;
		Log.e("CardBargain onStop", "CardBargain onStop");
		super.onStop();
	}
	
	/**
	 * Set false in onCreate when mReturnStates is 4. It chooses the starting tab images and
	 * whether the sort button shows.
	 */
	public static boolean bagTabActive = true;
	public static int mLayoutStates = 0;
	public static int campListState = 0;
	/**
	 * Launch state read from the extras in onCreate. mCampIndex indexes KaKa.cardStatList and
	 * mGroupIndex indexes KaKa.bagList in the back-key requests.
	 */
	public static int mCampIndex = -1;
	public static int mGroupIndex = 0;
	public static int mReturnStates = 0;

	public static Bitmap backgroudBitmap;
	public static Bitmap galleryBg; // 卡牌展示背景
	public static Bitmap listBg; // 卡包、卡牌市场列表背景
	public static Bitmap listSelectionBg; // 卡包、卡牌市场列表选中背景
	
	public static Bitmap listRoleBg;
	public static Bitmap listRoleDeckBg;
	public static Bitmap listRolePresetBg;
	public static Bitmap powerIcon;
	public static Bitmap damageIcon;
	
	public static Bitmap returnNormal; // 返回按钮正常背景
	public static Bitmap returnPressed; // 返回按钮正被按下的背景
	
	/**
	 * Four images per button, indexed as set up in onCreate: 0 and 1 for the unselected look, 2
	 * and 3 for the selected look.
	 */
	public static Bitmap[] bagButtons = new Bitmap[4]; // 卡包按钮背景
	public static Bitmap[] marketButtons = new Bitmap[4]; // 卡牌市场按钮背景
	public static Bitmap[] marketSellButtons = new Bitmap[4]; // 市场出售按钮背景
	public static Bitmap[] personalSellButtons = new Bitmap[4]; // 个人出售按钮背景
	public static Bitmap[] systemSellButtons = new Bitmap[4]; // 系统回收按钮背景
	
	/**
	 * Set in onCreate to show KaKa.playerData.gold.
	 */
	public static TextView goldText;

	/**
	 * A static handler shared by every instance, separate from the per-instance handler field.
	 */
	public static Handler uiHandler = new BargainHandler();
}
