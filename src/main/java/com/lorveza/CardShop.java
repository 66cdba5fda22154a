package com.lorveza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Timer;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdBuyInfo;

import app.pay.CoinCatalog;
import app.pay.CoinOffer;

import net.PacketHeader;

/**
 * The shop hub: tabs my cards (0), card groups (1), mall (2), recharge (3) and camps (4), the
 * gold line and the way to the pawn shop. Replies to the tab requests wake requestTask
 * (LoadWaitThread), which posts the tab's message to mainHandler (CardShopMessageHandler).
 */
public class CardShop extends Activity {
	static int layoutState;
	static int requestCode;
	static LoadWaitThread requestTask;
	static int mallTab;
	static int rechargeMode;
	static int campFilter = 2;
	static int selectedPlan;
	static int selectedTab;
	static int lastSelection = -1;
	static boolean active;
	static long bagSn;
	static CardShop instance;
	static TextView goldText;
	static ImageView playerIcon;
	static ShopGroupListAdapter groupAdapter;
	static Handler statusHandler = new ShopStatusHandler();
	static String logTag = "CardShop";

	Context appContext;
	Handler mainHandler;
	Timer timer = new Timer();
	int delayStep;
	boolean ready;
	GestureDetector gestureDetector;
	LayoutInflater inflater;
	LinearLayout rightPanel;

	Button cardButton;
	Button groupButton;
	Button shopButton;
	Button rechargeButton;
	Button campButton;
	Button pawnButton;
	Button mallCardButton;
	Button mallVipButton;
	Button groupLoadButton;
	Button groupDeleteButton;
	Bitmap[] cardButtonImages;
	Bitmap[] mallCardButtonImages;
	Bitmap[] mallVipButtonImages;
	Bitmap[] groupButtonImages;
	Bitmap[] shopButtonImages;
	Bitmap[] rechargeButtonImages;
	Bitmap[] campButtonImages;
	Bitmap[] pawnButtonImages;
	Bitmap[] allCardButtonImages;
	Bitmap[] haveCardButtonImages;
	Bitmap[] noHaveCardButtonImages;
	Bitmap campListStyleBgImage;
	Bitmap groupListStyleBgImage;
	Bitmap groupListIconImage;
	Bitmap groupListStarsImage;
	Bitmap groupListCardImage;
	Bitmap listLeadImage;
	Bitmap groupLoadNormalImage;
	Bitmap groupLoadPressedImage;
	Bitmap groupDeleteNormalImage;
	Bitmap groupDeletePressedImage;
	Bitmap goldIcon;
	Bitmap copperIcon;

	CardItem[] campItems = new CardItem[0];
	CardItem[] ownedCampItems = new CardItem[0];
	CardItem[] unownedCampItems = new CardItem[0];
	ItemInfo[] groupItems = new ItemInfo[0];
	ShopCampListAdapter campListAdapter;
	ProductEntry selectedGoods;
	int pendingGroup = -1;
	int pendingCamp = -1;
	String purchaseMessage = "";
	EditText denominationInput;
	EditText cardNumberInput;
	EditText cardPasswordInput;
	TextView importantTips;
	String[] rechargeTips;
	int selectedRechargeType;
	Bitmap[] alipayButtonImages;
	Bitmap[] openCardButtonImages;
	RadioButton payOption0, payOption1, payOption2, payOption3, payOption4, payOption5, payOption6, payOption7, payOption8;
	int maxItems;
	ProductEntry[] goodsItems = new ProductEntry[0];
	ProductEntry[] propItems = new ProductEntry[0];
	int goodsCount;
	int propCount;
	int retryCount;
	int selectedProductIndex;
	long pendingPayment;
	short[] checkedClans;
	MallGoodsAdapter goodsGalleryAdapter;
	CardImageCache campSelection;
	GoodsGridAdapter campGridAdapter;
	Bitmap mallGoodsShowScaledImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (!KaKa.isForeground) {
			Intent intent = new Intent();
			intent.setClass(this, KaKa.class);
			startActivity(intent);
			finish();
			return;
		}
		instance = this;
		appContext = this;
		KaKa.appContext = this;
		KaKa.activity = this;
		inflater = LayoutInflater.from(this);
		mainHandler = new CardShopMessageHandler(this);
		View root = inflater.inflate(R.layout.card_shop, null);
		KaKa.rootView = root;
		setContentView(root);
		root.setOnTouchListener(new ScreenTouchListener(this));
		root.setOnKeyListener(new KeyBackListener(this));
		rightPanel = (LinearLayout) root.findViewById(R.id.card_shop_right);

		cardButtonImages = loadButtonImages("card");
		groupButtonImages = loadButtonImages("group");
		shopButtonImages = loadButtonImages("shop");
		rechargeButtonImages = loadButtonImages("recharge");
		campButtonImages = loadButtonImages("camp");
		pawnButtonImages = loadButtonImages("pawn");
		haveCardButtonImages = loadButtonImages("have_card");
		noHaveCardButtonImages = loadButtonImages("no_have_card");
		allCardButtonImages = loadButtonImages("all_card");
		alipayButtonImages = loadButtonImages("alipay");
		openCardButtonImages = loadButtonImages("open_card");
		mallCardButtonImages = loadButtonImages("mall_card");
		mallVipButtonImages = loadButtonImages("mall_vip");
		rechargeTips = getResources().getStringArray(R.array.recharge_tips);
		campListStyleBgImage = KaKa.reloadBitmap(null, "Camp/camp_card_clan_list_style_bg.png");
		groupListStyleBgImage = KaKa.reloadBitmap(null, "CardShop/group_list_bg.png");
		groupListIconImage = KaKa.reloadBitmap(null, "CardGroupSecondary/save_as_icon.png");
		groupListStarsImage = KaKa.reloadBitmap(null, "CardShop/group_current_stars.png");
		groupListCardImage = KaKa.reloadBitmap(null, "Card_Bg/group_card_mark.png");
		listLeadImage = KaKa.reloadBitmap(null, "CardShop/list_lead.png");
		groupLoadNormalImage = KaKa.reloadBitmap(null, "CardShopDialog/btn_view_normal.png");
		groupLoadPressedImage = KaKa.reloadBitmap(null, "CardShopDialog/btn_view_pressed.png");
		groupDeleteNormalImage = KaKa.reloadBitmap(null, "CardShopDialog/btn_quit_normal.png");
		groupDeletePressedImage = KaKa.reloadBitmap(null, "CardShopDialog/btn_quit_pressed.png");
		goldIcon = KaKa.reloadBitmap(null, "Game_Element/gold_middle.png");
		copperIcon = KaKa.reloadBitmap(null, "Game_Element/copper_middle.png");

		cardButton = (Button) root.findViewById(R.id.btn_card_shop_card);
		groupButton = (Button) root.findViewById(R.id.btn_card_shop_group);
		shopButton = (Button) root.findViewById(R.id.btn_card_shop_mall);
		rechargeButton = (Button) root.findViewById(R.id.btn_card_shop_recharge);
		campButton = (Button) root.findViewById(R.id.btn_card_shop_camp);
		pawnButton = (Button) root.findViewById(R.id.btn_card_shop_pawn);
		cardButton.setOnClickListener(new ReadCardClickListener(this));
		groupButton.setOnClickListener(new ReadGroupClickListener(this));
		shopButton.setOnClickListener(new ShopTabClickListener(this));
		rechargeButton.setOnClickListener(new ShopThreeTabClickListener(this));
		campButton.setOnClickListener(new CampTabClickListener(this));
		pawnButton.setOnClickListener(new ShopClickListener(this));
		playerIcon = (ImageView) root.findViewById(R.id.card_shop_gold_icon);
		goldText = (TextView) root.findViewById(R.id.card_shop_gold);

		Bundle extras = getIntent().getExtras();
		layoutState = extras == null ? 0 : extras.getInt("mLayoutStates", 0);
		splitCampItems();
		buildGroupItems();
		groupAdapter = new ShopGroupListAdapter(this, this);
		campListAdapter = new ShopCampListAdapter(this, this);
		campSelection = new CardImageCache(this);
		campGridAdapter = new GoodsGridAdapter(this, this);
		gestureDetector = new GestureDetector(this, new GridGestureListener(this));
		updateTabState(this, layoutState);
		if (layoutState == 4) {
			requestCamps();
		}
	}

	/** The props panel's shop opens on the camps, which need the player's cards (201/18); KaKa shows them on the reply. */
	private void requestCamps() {
		requestCode = -1;
		PacketHeader header = new PacketHeader((short) 12, (byte) 1, (byte) 1, (short) 201, (short) 18);
		byte[] buffer = new byte[12];
		System.arraycopy(header.toBytes(), 0, buffer, 0, header.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.playerData.playerId), 0, buffer, 8, 4);
		KaKa.sendBytes(buffer);
		requestTask = new LoadWaitThread(this);
	}

	/** Normal, pressed, selected and selected-pressed images of a tab button. */
	private static Bitmap[] loadButtonImages(String name) {
		Bitmap[] images = new Bitmap[4];
		for (int i = 0; i < 4; i++) {
			images[i] = KaKa.reloadBitmap(null, String.format("CardShop/Button/btn_card_shop_%s_%d.png", name, i));
		}
		return images;
	}

	final void sendMessage(int what) {
		mainHandler.sendEmptyMessage(what);
	}

	final void showMessage(String text) {
		new AlertDialog.Builder(this).setIcon(R.drawable.infoicon).setTitle("提示").setMessage(text)
				.setPositiveButton("确定", new ShopMessageOkListener(this)).show();
	}

	/** The tab buttons show their selected images, the right panel the tab's content. */
	static void updateTabState(CardShop shop, int state) {
		Button[] tabs = { shop.cardButton, shop.groupButton, shop.shopButton, shop.rechargeButton, shop.campButton };
		Bitmap[][] images = { shop.cardButtonImages, shop.groupButtonImages, shop.shopButtonImages,
				shop.rechargeButtonImages, shop.campButtonImages };
		for (int i = 0; i < tabs.length; i++) {
			int k = (i == state) ? 2 : 0;
			tabs[i].setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(images[i][k], images[i][k + 1]));
		}
		shop.rightPanel.removeAllViews();
		playerIcon.setBackgroundDrawable(KaKa.toDrawable(shop.goldIcon));
		goldText.setText(String.valueOf(KaKa.playerData.gold));
		if (state == 0 || state == 4) {
			shop.showCampList();
		} else if (state == 1) {
			shop.showCurrentGroup();
		} else if (state == 2) {
			shop.showMall();
		} else if (state == 3) {
			shop.showRechargePanel();
		}
	}

	/**
	 * The mall: the card packs (tab 0, in copper) and the VIP props (tab 2, in gold) of the 202/1
	 * reply, a prop being goods without cards; pages of six, a cell picked by its touch and a tap.
	 */
	private void showMall() {
		mallGoodsShowScaledImage = listLeadImage;
		java.util.List<ProductEntry> packs = new java.util.ArrayList<ProductEntry>();
		java.util.List<ProductEntry> props = new java.util.ArrayList<ProductEntry>();
		for (int i = 0; i < goodsCount; i++) {
			(goodsItems[i].count > 0 ? packs : props).add(goodsItems[i]);
		}
		if (props.size() > 0) {
			goodsItems = packs.toArray(new ProductEntry[goodsCount = packs.size()]);
			propItems = props.toArray(new ProductEntry[propCount = props.size()]);
		}
		LinearLayout tabsRow = new LinearLayout(this);
		mallCardButton = new Button(this);
		mallVipButton = new Button(this);
		mallCardButton.setText("卡包");
		mallVipButton.setText("VIP道具");
		mallCardButton.setOnClickListener(new TypeZeroClickListener(this));
		mallVipButton.setOnClickListener(new TypeTwoClickListener(this));
		int k = mallTab == 0 ? 2 : 0;
		mallCardButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(mallCardButtonImages[k], mallCardButtonImages[k + 1]));
		mallVipButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(mallVipButtonImages[2 - k], mallVipButtonImages[3 - k]));
		tabsRow.addView(mallCardButton);
		tabsRow.addView(mallVipButton);
		rightPanel.addView(tabsRow);
		playerIcon.setBackgroundDrawable(KaKa.toDrawable(mallTab == 0 ? copperIcon : goldIcon));
		goldText.setText(String.valueOf(mallTab == 0 ? KaKa.playerData.copper : KaKa.playerData.gold));
		ListView pages = new ListView(this);
		goodsGalleryAdapter = new MallGoodsAdapter(this, this);
		pages.setAdapter(goodsGalleryAdapter);
		pages.setOnTouchListener(new GestureTouchListener(this));
		rightPanel.addView(pages);
	}

	static int getPageCount(int count) {
		return (count + 5) / 6;
	}

	/** The page's slots show their goods; a touched slot becomes the pending cell (CellTouchListener). */
	static void loadGoodsItem(CardShop shop, int count, GoodsViewHolder holder, int page, ProductEntry[] items) {
		for (int i = 0; i < 6 && page * 6 + i < count; i++) {
			holder.goodsImages[i].setBackgroundDrawable(KaKa.toDrawable(items[page * 6 + i].image));
			holder.goodsImages[i].setOnTouchListener(new CellTouchListener(shop, holder, page));
		}
	}

	/** A tapped card pack offers its prices (PayUtils.goodsLabels); buying goes on to its camps. */
	final void switchPanel(int index) {
		new AlertDialog.Builder(this).setTitle(goodsItems[index].card.title)
				.setSingleChoiceItems(PayUtils.goodsLabels[index], 0, new DialogChoiceListener(this))
				.setPositiveButton("购买", new ConfirmRecycleClickListener(this))
				.setNegativeButton("取消", new CancelRecycleClickListener(this)).show();
	}

	/** The pack's camp choice: a grid of the camps, each tap checks or unchecks one. */
	final void applyProductChoice() {
		selectedGoods = goodsItems[retryCount];
		int count = KaKa.cardStatList == null ? 0 : KaKa.cardStatCount;
		campSelection.images = new Bitmap[count];
		campSelection.thumbnails = new Bitmap[count];
		campSelection.loaded = new boolean[count];
		campSelection.levels = new int[count];
		for (int i = 0; i < count; i++) {
			campSelection.levels[i] = KaKa.cardStatList[i].campId;
			campSelection.images[i] = KaKa.reloadBitmap(null, String.format("Camp/camp_%d.png", campSelection.levels[i]));
			campSelection.thumbnails[i] = KaKa.reloadBitmap(null, "Camp/camplistdialog_camp_bg.png");
		}
		checkedClans = null;
		Dialog dialog = new Dialog(this);
		dialog.setTitle("选择卡包的阵营");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		GridView grid = new GridView(this);
		grid.setId(R.id.camp_grid);
		grid.setNumColumns(4);
		grid.setAdapter(campGridAdapter);
		grid.setOnItemClickListener(new CheckItemClickListener(this, selectedGoods));
		layout.addView(grid);
		LinearLayout buttons = new LinearLayout(this);
		Button ok = new Button(this);
		Button cancel = new Button(this);
		ok.setText("确定");
		cancel.setText("取消");
		ok.setOnClickListener(new ConfirmDialogClickListener(this, dialog));
		cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
		buttons.addView(ok);
		buttons.addView(cancel);
		layout.addView(buttons);
		dialog.setContentView(layout);
		dialog.show();
	}

	/** The checked camps go with the pack (PayUtils.buyGoods' clans). */
	static void updateCheckedCards(CardShop shop, app.model.TaggedRecord goods) {
		java.util.List<Short> clans = new java.util.ArrayList<Short>();
		for (int i = 0; i < shop.campSelection.loaded.length; i++) {
			if (shop.campSelection.loaded[i]) {
				clans.add((short) shop.campSelection.levels[i]);
			}
		}
		shop.checkedClans = new short[clans.size()];
		for (int i = 0; i < clans.size(); i++) {
			shop.checkedClans[i] = clans.get(i);
		}
	}

	/** The camp choice is confirmed: the pack's confirm dialog. */
	final void applyDialogChoice() {
		showConfirmDialog(selectedGoods);
	}

	/** A tapped prop asks for confirmation before it is bought. */
	final void selectPropItem(long payCode) {
		for (int i = 0; i < propCount; i++) {
			if (propItems[i].card.start == payCode) {
				selectedGoods = propItems[i];
			}
		}
		checkedClans = null;
		showConfirmDialog(selectedGoods);
	}

	/** A goods item's confirm dialog: its image and description, buy or cancel, on the art of the hall's own (MainActivity.showMallBuyDialog). */
	private void showConfirmDialog(ProductEntry goods) {
		Dialog dialog = new Dialog(this);
		dialog.setTitle(goods.card.title);
		View layout = inflater.inflate(R.layout.mall_goods_whether_buy_dialog, null, false);
		layout.setBackgroundDrawable(KaKa.toDrawable(KaKa.reloadBitmap(null, "Twitter/dialog_bg.png")));
		layout.findViewById(R.id.mall_goods_whether_buy_dialog_goods_sn).setBackgroundDrawable(KaKa.toDrawable(goods.image));
		((TextView) layout.findViewById(R.id.mall_goods_whether_buy_dialog_goods_info)).setText(goods.card.path);
		Button ok = (Button) layout.findViewById(R.id.btn_dialog_ok);
		Button cancel = (Button) layout.findViewById(R.id.btn_dialog_cancel);
		ok.setText("购买");
		ok.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(KaKa.reloadBitmap(null, "MainActivity/btn_use_normal.png"), KaKa.reloadBitmap(null, "MainActivity/btn_use_pressed.png")));
		cancel.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(KaKa.reloadBitmap(null, "MainActivity/btn_cancel_normal.png"), KaKa.reloadBitmap(null, "MainActivity/btn_cancel_pressed.png")));
		if (mallTab == 2) {
			ok.setOnClickListener(new ConfirmSellClickListener(this, goods, dialog));
			cancel.setOnClickListener(new CancelSellClickListener(this, dialog));
		} else {
			ok.setOnClickListener(new ConfirmSellSecondClickListener(this, goods, dialog));
			cancel.setOnClickListener(new CancelSellSecondClickListener(this, dialog));
		}
		dialog.setContentView(layout);
		dialog.show();
	}

	final void confirmGoodsItem(ProductEntry goods) {
		purchaseItem(this, goods);
	}

	/** Buys through the web shop (Goods.Buy); then the player's data (101/5) brings the new gold (message 9). */
	static void purchaseItem(final CardShop shop, final ProductEntry goods) {
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "购买中，请稍候......");
		new Thread() {
			public void run() {
				String message = PayUtils.buyGoods(goods.card.start, shop.checkedClans);
				shop.purchaseMessage = message == null ? "" : message;
				shop.sendMessage(42);
				requestCode = 4;
				requestTask = new LoadWaitThread(shop);
				MainActivity.sendPlayerInfoRequest();
			}
		}.start();
	}

	/** A prop is not bought again: its description is shown. */
	static void useItem(CardShop shop, ProductEntry goods) {
		shop.showMessage(goods.card.path);
	}

	/** Recharge: the pay sub-tab (0) lists the coin packages, the open-card sub-tab (1) takes a card. */
	private void showRechargePanel() {
		LinearLayout tabsRow = new LinearLayout(this);
		Button payTab = new Button(this);
		Button cardTab = new Button(this);
		payTab.setText("充值");
		cardTab.setText("开卡");
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		payTab.setOnClickListener(new ShopZeroTabClickListener(this, payTab, cardTab, list));
		cardTab.setOnClickListener(new ShopOneTabClickListener(this, payTab, cardTab, list));
		int k = rechargeMode == 0 ? 2 : 0;
		payTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(alipayButtonImages[k], alipayButtonImages[k + 1]));
		cardTab.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(openCardButtonImages[2 - k], openCardButtonImages[3 - k]));
		tabsRow.addView(payTab);
		tabsRow.addView(cardTab);
		rightPanel.addView(tabsRow);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		rightPanel.addView(scroll);
		if (rechargeMode == 0) {
			showListZero(this, list);
		} else {
			showListOne(this, list);
		}
	}

	/**
	 * The coin packages as options; buy pays the chosen one. Each channel has its radio group and
	 * buy button: the platform's (41), UC's (42), Alipay's (the others).
	 */
	static void showListZero(CardShop shop, LinearLayout layout) {
		layout.removeAllViews();
		RadioGroup group = new RadioGroup(shop);
		RadioButton[] options = new RadioButton[9];
		java.util.ArrayList packages = new CoinCatalog().buildCoinPackages();
		for (int i = 0; i < options.length; i++) {
			CoinOffer offer = (CoinOffer) packages.get(i);
			options[i] = new RadioButton(shop);
			options[i].setId(View.generateViewId());
			options[i].setText(offer.title + "  " + offer.description);
			group.addView(options[i]);
		}
		shop.payOption0 = options[0];
		shop.payOption1 = options[1];
		shop.payOption2 = options[2];
		shop.payOption3 = options[3];
		shop.payOption4 = options[4];
		shop.payOption5 = options[5];
		shop.payOption6 = options[6];
		shop.payOption7 = options[7];
		shop.payOption8 = options[8];
		Button buy = new Button(shop);
		buy.setText("购买");
		if (KaKa.accountId == 41) {
			group.setOnCheckedChangeListener(new ProductRadioListener(shop));
			buy.setOnClickListener(new ProductBuyClickListener(shop));
		} else if (KaKa.accountId == 42) {
			group.setOnCheckedChangeListener(new ProductRadioThirdListener(shop));
			buy.setOnClickListener(new UcProductBuyClickListener(shop));
		} else {
			group.setOnCheckedChangeListener(new ProductRadioSecondListener(shop));
			buy.setText("支付宝");
			buy.setOnClickListener(new ProductBuySecondClickListener(shop));
		}
		group.check(options[0].getId());
		layout.addView(group);
		layout.addView(buy);
	}

	/**
	 * The card type, its tips, and the denomination, number and password of a recharge card. A
	 * field's touch, key and editor action post the control bar's messages (10, 1).
	 */
	static void showListOne(CardShop shop, LinearLayout layout) {
		layout.removeAllViews();
		Spinner types = new Spinner(shop, Spinner.MODE_DIALOG);
		types.setId(R.id.recharge_type);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(shop, android.R.layout.simple_spinner_item,
				shop.getResources().getStringArray(R.array.recharge_types));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		types.setAdapter(adapter);
		types.setBackgroundColor(0xFF303040);
		types.setSelection(shop.selectedRechargeType);
		types.setOnItemSelectedListener(new CategorySpinnerListener(shop));
		types.setOnTouchListener(new ShopTouchResetListener(shop));
		types.setOnKeyListener(new ShopKeyResetListener(shop));
		shop.importantTips = new TextView(shop);
		shop.importantTips.setText(shop.rechargeTips[shop.selectedRechargeType]);
		shop.denominationInput = new EditText(shop);
		shop.denominationInput.setHint("面额");
		shop.denominationInput.setId(R.id.open_card_denomination);
		shop.denominationInput.setOnEditorActionListener(new EditorNextListener(shop));
		shop.denominationInput.setOnKeyListener(new DenominationBackKeyListener(shop));
		shop.denominationInput.setOnTouchListener(new ShopTouchListener(shop));
		shop.cardNumberInput = new EditText(shop);
		shop.cardNumberInput.setHint("卡号");
		shop.cardNumberInput.setId(R.id.open_card_number);
		shop.cardNumberInput.setOnEditorActionListener(new EditorActionListener(shop));
		shop.cardNumberInput.setOnKeyListener(new ShopKeyBackListener(shop));
		shop.cardNumberInput.setOnTouchListener(new CardNumberTouchListener(shop));
		shop.cardPasswordInput = new EditText(shop);
		shop.cardPasswordInput.setHint("密码");
		shop.cardPasswordInput.setId(R.id.open_card_password);
		shop.cardPasswordInput.setOnEditorActionListener(new DoneEditorListener(shop));
		shop.cardPasswordInput.setOnKeyListener(new ShopBackKeyListener(shop));
		shop.cardPasswordInput.setOnTouchListener(new CardPasswordTouchListener(shop));
		Button activate = new Button(shop);
		activate.setText("开卡");
		activate.setOnClickListener(new CardActivationClickListener(shop));
		layout.addView(types);
		layout.addView(shop.importantTips);
		layout.addView(shop.denominationInput);
		layout.addView(shop.cardNumberInput);
		LinearLayout passwordRow = new LinearLayout(shop);
		passwordRow.addView(shop.cardPasswordInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		passwordRow.addView(activate);
		layout.addView(passwordRow);
	}

	/**
	 * Pays the package at index: through the platform on its channel (41; PayProcessListener shows
	 * the outcome), else through Alipay, whose answer PayResultHandler checks.
	 */
	final void startPayment(int index) {
		if (KaKa.accountId == 41) {
			NdBuyInfo order = (NdBuyInfo) new CoinCatalog().buildPurchaseInfos().get(index);
			NdCommplatform.getInstance().ndUniPay(order, this, new PayProcessListener(this));
			return;
		}
		CoinOffer offer = (CoinOffer) new CoinCatalog().buildCoinPackages().get(index);
		String order = "partner=\"\"&seller=\"\"&out_trade_no=\"" + System.currentTimeMillis() + "\"&subject=\"" + offer.title
				+ "(数字账号" + KaKa.playerData.account + ")\"&body=\"" + offer.description + "\"&total_fee=\"" + offer.productId + "\"";
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "正在支付......");
		new app.pay.ReturnButtonClickListener().pay(order, new PayResultHandler(this), this);
	}

	/** The timer's next message posts the activation (message 30). */
	static void beginActivation(CardShop shop) {
		shop.delayStep = 30;
	}

	final void dismissProgress() {
		KaKa.dismissConnectPopups();
	}

	final void refreshRightPanel() {
		updateTabState(this, layoutState);
	}

	/** Camps with have / don't have / all filter; a camp opens its cards (201/19). */
	private void showCampList() {
		LinearLayout filter = new LinearLayout(this);
		Button have = new Button(this);
		Button noHave = new Button(this);
		Button all = new Button(this);
		have.setText("拥有");
		noHave.setText("未拥有");
		all.setText("全部");
		have.setOnClickListener(new FirstCategoryClickListener(this, have, noHave, all));
		noHave.setOnClickListener(new SecondCategoryClickListener(this, have, noHave, all));
		all.setOnClickListener(new ThirdCategoryClickListener(this, have, noHave, all));
		Button[] buttons = { have, noHave, all };
		Bitmap[][] images = { haveCardButtonImages, noHaveCardButtonImages, allCardButtonImages };
		for (int i = 0; i < 3; i++) {
			int k = (i == campFilter) ? 2 : 0;
			buttons[i].setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(images[i][k], images[i][k + 1]));
			filter.addView(buttons[i]);
		}
		rightPanel.addView(filter);
		ListView list = new ListView(this);
		list.setAdapter(campListAdapter);
		list.setOnItemClickListener(new ReadCardDataClickListener(this));
		rightPanel.addView(list);
	}

	/** Camp items from KaKa.cardStatList; a camp is owned when one of the player's cards is of it. */
	final void splitCampItems() {
		int count = KaKa.cardStatList == null ? 0 : KaKa.cardStatCount;
		campItems = new CardItem[count];
		boolean[] owned = new boolean[count];
		int ownedCount = 0;
		for (int i = 0; i < count; i++) {
			CampEntry camp = KaKa.cardStatList[i];
			campItems[i] = new CardItem(this);
			campItems[i].name = camp.name;
			campItems[i].image = KaKa.reloadBitmap(null, String.format("Camp/camp_%d.png", camp.campId));
			int have = 0;
			for (int j = 0; j < KaKa.cardCount; j++) {
				if (KaKa.cardInfos[j].race == camp.campId) {
					have++;
				}
			}
			campItems[i].info = "拥有卡牌：" + have;
			owned[i] = have > 0;
			if (owned[i]) {
				ownedCount++;
			}
		}
		ownedCampItems = new CardItem[ownedCount];
		unownedCampItems = new CardItem[count - ownedCount];
		for (int i = 0, a = 0, b = 0; i < count; i++) {
			if (owned[i]) {
				ownedCampItems[a++] = campItems[i];
			} else {
				unownedCampItems[b++] = campItems[i];
			}
		}
	}

	/** Group rows from KaKa.bagList: name, stars, card count. */
	final void buildGroupItems() {
		int count = KaKa.bagList == null ? 0 : KaKa.bagCount;
		groupItems = new ItemInfo[count];
		for (int i = 0; i < count; i++) {
			groupItems[i] = new ItemInfo(this);
			groupItems[i].text = KaKa.bagList[i].name;
			groupItems[i].x = KaKa.bagList[i].stars;
			groupItems[i].y = KaKa.bagList[i].cardCount;
		}
	}

	/** The group list; a tapped row shows its load and delete buttons. */
	final void showCurrentGroup() {
		buildGroupItems();
		rightPanel.removeAllViews();
		GestureGroupListView list = new GestureGroupListView(this);
		list.setAdapter(groupAdapter);
		list.setOnItemClickListener(new ItemSelectClickListener(this));
		// the panel's height, so that measuring builds no rows: the last row built (message 3) is the one shown
		rightPanel.addView(list, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	/** A tapped group row (selectedPlan, from 1) shows its buttons, as a swipe does. */
	final void loadGoodsItems() {
		lastSelection = selectedPlan - 1;
		groupAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows the row's load and delete buttons (message 3): load asks for the group's cards
	 * (201/17), delete removes the group (201/15), and the groups that are left come back.
	 */
	static void selectGroup(final CardShop shop, final int pos, View row) {
		if (lastSelection != pos) {
			lastSelection = pos;
			groupAdapter.notifyDataSetChanged();
			return;
		}
		GroupViewHolder holder = (GroupViewHolder) row.getTag();
		shop.groupLoadButton = holder.loadButton;
		shop.groupDeleteButton = holder.deleteButton;
		shop.sendMessage(3);
		holder.loadButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				KaKa.navigationTarget = 2;
				sendGroupRequest(17, pos);
				KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "读取卡组数据中......");
			}
		});
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				requestCode = 3;
				sendGroupRequest(15, pos);
				KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "删除卡组中......");
				requestTask = new LoadWaitThread(shop);
			}
		});
	}

	/** A group request (201/command): the player and the group at pos. */
	private static void sendGroupRequest(int command, int pos) {
		bagSn = KaKa.bagList[pos].id;
		PacketHeader header = new PacketHeader((short) 16, (byte) 1, (byte) 1, (short) 201, (short) command);
		byte[] buffer = new byte[16];
		System.arraycopy(header.toBytes(), 0, buffer, 0, header.toBytes().length);
		System.arraycopy(PacketHeader.longToBytes(KaKa.playerData.playerId), 0, buffer, 8, 4);
		System.arraycopy(PacketHeader.longToBytes(bagSn), 0, buffer, 12, 4);
		KaKa.sendBytes(buffer);
	}

	/** After a mall reply: the balance line shows the tab's currency, a bought item stays selected. */
	final void updateGoodsSelection(ProductEntry goods, boolean bought) {
		selectedGoods = bought ? goods : null;
		goldText.setText(String.valueOf(mallTab == 0 ? KaKa.playerData.copper : KaKa.playerData.gold));
	}

	/** Message 10: the next message 1 shows the control bar. */
	static void prepareRefresh() {
		instance.sendMessage(1);
	}

	/** The pawn shop button. */
	static void handleShopClick(CardShop shop) {
		Intent intent = new Intent();
		intent.setClass(shop, PawnShopActivity.class);
		shop.startActivity(intent);
		shop.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		shop.finish();
	}

	static void reloadShopPanel() {
		updateTabState(instance, layoutState = 3);
	}

	static void showPaymentResult(CardShop shop, Context context, String title, String text) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(text).setPositiveButton("确定", new CardShopRefreshListener()).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendMessage(10);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		KaKa.isForeground = true;
	}

	@Override
	protected void onStop() {
		// Lets the next onCreate see that the app went to the background.
		KaKa.isForeground = false;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Set back while being destroyed, as the other screens do, so the screen opened in its
		// place does not hand over to KaKa in onCreate.
		KaKa.isForeground = true;
		super.onDestroy();
		timer.cancel();
		if (instance == this) {
			instance = null;
		}
	}
}
