/*
 * Runs the pawn shop screen, where the player pawns gold or redeems pawn tickets. onCreate loads
 * the bitmaps, sizes each view with KaKa's scaling helpers, shows the player's gold and copper
 * balance and the current rate, and fills the ticket list from KaKa.pawnTicketInfos. The static
 * pawnGold and redeemTicket methods each build a 16-byte request, send it through KaKa.sendBytes
 * and show a waiting dialog. They then record in pawnMode which request is outstanding (1 for
 * pawn, 2 for redeem) and start a new PawnShopWaitThread. The lifecycle methods keep
 * KaKa.isForeground and the background music in step, and the back key returns to the card shop.
 */
package com.lorveza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import net.PacketHeader;

public class PawnShopActivity extends Activity {
	/**
	 * One row per pawn ticket, rebuilt by buildTicketItems; its length is KaKa.pawnTicketCount as
	 * it was at build time.
	 */
	PawnTicket[] ticketItems;
	private Context context;

	private ListView ticketList;

	PawnTicketAdapter ticketAdapter;

	private Bitmap backgroundBitmap;
	private Bitmap returnNormalBitmap;
	private Bitmap returnPressedBitmap;
	private Bitmap goldIconBitmap;
	private Bitmap copperIconBitmap;
	private Bitmap inputBgBitmap;
	private Bitmap okNormalBitmap;
	private Bitmap okPressedBitmap;
	Bitmap redeemNormalBitmap;
	Bitmap redeemPressedBitmap;
	Bitmap listBgBitmap;

	/**
	 * Static, so code outside this instance can reach the balance text; each onCreate points it at
	 * the newly inflated view.
	 */
	public static TextView playerGoldView;
	EditText exchangeInput;
	TextView exchangeCoinView;

	/**
	 * Amount that pawnGold writes into the request as is; it stays 0 unless other code sets it
	 * before the OK button is used.
	 */
	long pawnValue = 0;
	/**
	 * Outstanding request kind: 0 until the first request, then 1 after pawnGold or 2 after
	 * redeemTicket; nothing in this class resets it.
	 */
	int pawnMode = 0;

	public Handler handler = new PawnShopHandler(this);

	public static Handler uiHandler = new BalanceHandler();
	/**
	 * Wait thread of the latest request; every pawnGold or redeemTicket call assigns a new one
	 * over the previous reference.
	 */
	public static PawnShopWaitThread pawnTask = null;

	/**
	 * Builds one PawnTicket per shared ticket entry. KaKa.pawnTicketInfos must hold at least
	 * KaKa.pawnTicketCount entries, and a count of 0 gives an empty array.
	 */
	final void buildTicketItems() {
		int Index = 0;
		ticketItems = new PawnTicket[KaKa.pawnTicketCount];
		for (Index = 0; Index < KaKa.pawnTicketCount; Index++) {
			ticketItems[Index] = new PawnTicket(this);
			// The amount is shortened by formatAmount, so a ticket with amount 25000 reads
			// "label:2.5W" and one with 800 reads "label:800".
			ticketItems[Index].amountText = KaKa.pawnTicketInfos[Index].label + ":" + formatAmount(KaKa.pawnTicketInfos[Index].amount);
			ticketItems[Index].timeText = KaKa.pawnTicketInfos[Index].hours + "小时";
			ticketItems[Index].id = KaKa.pawnTicketInfos[Index].ticketId;
		}
	}

	/* 发送赎回当票请求 */
	static void redeemTicket(PawnShopActivity activity, long ticketId) {
		// Marks a request as pending in the shared state before the packet goes out, as pawnGold
		// does.
		KaKa.requestState = 1;
		// In each request in this program the first header argument equals the buffer length, 16
		// here.
		PacketHeader header = new PacketHeader((short) 16, (byte) 1, (byte) 1, (short) 206, (short) 11);
		byte[] data = new byte[16];
		// The header bytes fill the front of the buffer; the payload fields follow at fixed
		// offsets.
		System.arraycopy(header.toBytes(), 0, data, 0, header.toBytes().length);
		long playerSN = KaKa.playerData.playerId;
		// The player id goes at offset 8 and the ticket id at offset 12, the same layout pawnGold
		// uses with pawnValue in place of the ticket id.
		System.arraycopy(PacketHeader.longToBytes(playerSN), 0, data, 8, PacketHeader.longToBytes(playerSN).length);
		System.arraycopy(PacketHeader.longToBytes(ticketId), 0, data, 12, PacketHeader.longToBytes(ticketId).length);
		KaKa.sendBytes(data);
		// The dialog uses KaKa.appContext and KaKa.rootView, which onCreate points at this screen.
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "赎回当票中 ,请稍候......");
		activity.pawnMode = 2;
		pawnTask = new PawnShopWaitThread(activity);
	}

	static void showToast(PawnShopActivity activity, String message) {
		// Uses the application context, so the toast does not depend on this activity's window
		// still being shown.
		Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}

	static String formatAmount(long amount) {
		// Values of 10000 and above are shown in units of ten thousand with a "W" suffix, using
		// double division: 25000 gives "2.5W" and 10000 gives "1.0W", while 9999 stays "9999".
		return (amount >= 10000) ? (amount / 10000.0 + "W") : (amount + "");
	}

	final void openCardShop() {
		Intent intent = new Intent();
		intent.setClass(KaKa.appContext, CardShop.class);
		startActivity(intent);
		// The zoom animation is set right after startActivity so it applies to this transition;
		// finish() then removes the pawn shop from the back stack.
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		finish();
	}

	/* 发送典当请求 */
	static void pawnGold(PawnShopActivity activity) {
		// Unlike redeemTicket, pawnGold also sets KaKa.pawnRequested.
		KaKa.pawnRequested = true;
		KaKa.requestState = 1;
		PacketHeader header = new PacketHeader((short) 16, (byte) 1, (byte) 1, (short) 206, (short) 10);
		byte[] data = new byte[16];
		System.arraycopy(header.toBytes(), 0, data, 0, header.toBytes().length);
		long playerSN = KaKa.playerData.playerId;
		System.arraycopy(PacketHeader.longToBytes(playerSN), 0, data, 8, PacketHeader.longToBytes(playerSN).length);
		// pawnValue is taken from the activity at send time, so any edit must already be stored in
		// that field before this call.
		System.arraycopy(PacketHeader.longToBytes(activity.pawnValue), 0, data, 12, PacketHeader.longToBytes(activity.pawnValue).length);
		KaKa.sendBytes(data);
		KaKa.showConnectDialog(KaKa.appContext, KaKa.rootView, "典当中 ,请稍候......");
		activity.pawnMode = 1;
		pawnTask = new PawnShopWaitThread(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// KaKa.isForeground is false only after an onStop that no onResume or onDestroy has
		// followed. In that case the screen is not built at all: it relaunches KaKa and finishes,
		// and the return skips all the setup below.
		if (!KaKa.isForeground) {
			KaKa.isForeground = true;
			Intent intent = new Intent();
			intent.setClass(this, KaKa.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			finish();
			return;
		}
		context = this;

		setContentView(R.layout.pawn_shop);
		// Makes this screen KaKa's current context, root view and activity, so shared helpers that
		// take those values draw over it.
		KaKa.appContext = (Context)this;
		KaKa.rootView = (android.view.View)findViewById(R.id.pawn_shop);
		KaKa.activity = this;
		KaKa.inBattle = false;
		KaKa.currentActivityState = 12;

		LinearLayout layout = (LinearLayout) this.findViewById(R.id.pawn_shop);
		backgroundBitmap = KaKa.reloadBitmap(backgroundBitmap,
				"Backgroud/bgPawnShop.jpg");
		layout.setBackgroundDrawable(KaKa.toDrawable(backgroundBitmap));
		
		returnNormalBitmap = KaKa.reloadBitmap(returnNormalBitmap,
				"Button/btn_return_normal.png");
		returnPressedBitmap = KaKa.reloadBitmap(returnPressedBitmap,
				"Button/btn_return_pressed.png");

		goldIconBitmap = KaKa.reloadBitmap(goldIconBitmap,
				"Game_Element/gold_middle.png");
		copperIconBitmap = KaKa.reloadBitmap(copperIconBitmap,
				"Game_Element/copper_middle.png");

		inputBgBitmap = KaKa.reloadBitmap(inputBgBitmap,
				"Login/edittext_bg.png");

		okNormalBitmap = KaKa.reloadBitmap(okNormalBitmap,
				"PawnShop/btn_ok_normal.png");
		okPressedBitmap = KaKa.reloadBitmap(okPressedBitmap,
				"PawnShop/btn_ok_pressed.png");

		redeemNormalBitmap = KaKa.reloadBitmap(redeemNormalBitmap,
				"PawnShop/btn_redeem_normal.png");
		redeemPressedBitmap = KaKa.reloadBitmap(redeemPressedBitmap,
				"PawnShop/btn_redeem_pressed.png");

		listBgBitmap = KaKa.reloadBitmap(listBgBitmap,
				"PawnShop/list_bg.png");
		// The list background is replaced by a copy scaled to the screen, so its width can be used
		// directly as the list width below.
		listBgBitmap = Bitmap.createScaledBitmap(listBgBitmap,
				KaKa.scaleWidth(listBgBitmap),
				KaKa.scaleHeight(listBgBitmap), true);

		Button returnButton = (Button) this
				.findViewById(R.id.btn_return);
		KaKa.setLinearLayout(returnButton,
				KaKa.scaleWidth(returnNormalBitmap),
				KaKa.scaleHeight(returnNormalBitmap),
				KaKa.scaleWidth(20), 0, 0, 0);
		returnButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(
				returnNormalBitmap, returnNormalBitmap));
		returnButton.setOnClickListener(new PawnShopButtonListener(this));
		
		playerGoldView = (TextView) this.findViewById(R.id.player_glod);
		KaKa.setLinearLayout(playerGoldView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(20), 0, 0, 0);
		KaKa.setScaledTextSize(playerGoldView, 22);
		// The balance is read once here from KaKa.playerData; later changes need code that writes
		// to playerGoldView.
		playerGoldView.setText("用户余额：" + KaKa.playerData.gold + "金币 "
				+ KaKa.playerData.copper + "铜板");
		
		TextView proportionView = (TextView) this
				.findViewById(R.id.proportion);
		KaKa.setLinearLayout(proportionView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(10),
				KaKa.scaleHeight(10), 0, 0);
		KaKa.setScaledTextSize(proportionView, 18);
		proportionView.setText("当前比例 ");

		ImageView goldIconView = (ImageView) this
				.findViewById(R.id.glod_img);
		KaKa.setLinearLayout(goldIconView,
				KaKa.scaleWidth(goldIconBitmap),
				KaKa.scaleHeight(goldIconBitmap),
				KaKa.scaleWidth(5), KaKa.scaleHeight(13), 0, 0);
		goldIconView.setBackgroundDrawable(KaKa
				.toDrawable(goldIconBitmap));

		TextView goldView = (TextView) this.findViewById(R.id.glod);
		KaKa.setLinearLayout(goldView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(2),
				KaKa.scaleHeight(9), 0, 0);
		KaKa.setScaledTextSize(goldView, 18);
		goldView.setText("1：");

		ImageView coinIconView = (ImageView) this.findViewById(R.id.coin_img);
		KaKa.setLinearLayout(coinIconView,
				KaKa.scaleWidth(copperIconBitmap),
				KaKa.scaleHeight(copperIconBitmap), 0,
				KaKa.scaleHeight(13), 0, 0);
		coinIconView.setBackgroundDrawable(KaKa
				.toDrawable(copperIconBitmap));

		TextView coinView = (TextView) this.findViewById(R.id.coin);
		KaKa.setLinearLayout(coinView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 0, KaKa.scaleHeight(9), 0, 0);
		KaKa.setScaledTextSize(coinView, 18);
		// The first entry of the shared rates array is shown after the gold icon and "1：", with
		// the copper icon placed between them.
		coinView.setText(KaKa.hockHistoryInfo.rates[0] + "");

		
		ImageView goldExchangeIconView = (ImageView) this
				.findViewById(R.id.glod_exchange_img);
		KaKa.setLinearLayout(goldExchangeIconView,
				KaKa.scaleWidth(goldIconBitmap),
				KaKa.scaleHeight(goldIconBitmap), KaKa
						.scaleWidth(10), KaKa.scaleHeight(19), 0, 0);
		goldExchangeIconView.setBackgroundDrawable(KaKa
				.toDrawable(goldIconBitmap));

		exchangeInput = (EditText) findViewById(R.id.exchange_glod);
		KaKa.setLinearLayout(exchangeInput,
				KaKa.scaleWidth(100), KaKa.scaleHeight(50),
				KaKa.scaleWidth(10), KaKa.scaleHeight(5), 0, 0);
		exchangeInput.setBackgroundDrawable(KaKa
				.toDrawable(inputBgBitmap));
		exchangeInput.setPadding(KaKa.scaleWidth(5),
				KaKa.scaleHeight(1), 0, 0);
		KaKa.setScaledTextSize(exchangeInput, 17);
		// Editor actions on the amount field go to AmountEditorActionListener, which receives this
		// activity.
		exchangeInput
				.setOnEditorActionListener(new AmountEditorActionListener(
						this));

		TextView punctuationView = (TextView) this
				.findViewById(R.id.punctuation);
		KaKa.setLinearLayout(punctuationView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(5),
				KaKa.scaleHeight(9), 0, 0);
		KaKa.setScaledTextSize(punctuationView, 18);
		punctuationView.setText(":");

		ImageView coinExchangeIconView = (ImageView) this
				.findViewById(R.id.coin_exchange_img);
		KaKa.setLinearLayout(coinExchangeIconView,
				KaKa.scaleWidth(copperIconBitmap),
				KaKa.scaleHeight(copperIconBitmap), KaKa
						.scaleWidth(5), KaKa.scaleHeight(19), 0, 0);
		coinExchangeIconView.setBackgroundDrawable(KaKa
				.toDrawable(copperIconBitmap));

		exchangeCoinView = (TextView) this.findViewById(R.id.exchange_coin);
		KaKa.setLinearLayout(exchangeCoinView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				KaKa.scaleWidth(2), KaKa.scaleHeight(9), 0, 0);
		KaKa.setScaledTextSize(exchangeCoinView, 18);
		// The copper result starts at "0" to match the initial pawnValue of 0.
		exchangeCoinView.setText("0");

		Button okButton = (Button) this.findViewById(R.id.btn_exchange);
		KaKa.setLinearLayout(okButton,
				KaKa.scaleWidth(okNormalBitmap),
				KaKa.scaleHeight(okNormalBitmap),
				KaKa.scaleWidth(10), KaKa.scaleHeight(8), 0, 0);
		okButton.setBackgroundDrawable(ButtonDrawables.makeButtonDrawable(
				okNormalBitmap, okPressedBitmap));
		// The OK button goes through PawnShopActionListener with this activity.
		okButton.setOnClickListener(new PawnShopActionListener(this));

		TextView amountLabelView = (TextView) this.findViewById(R.id.amount);
		KaKa.setLinearLayout(amountLabelView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(40),
				KaKa.scaleHeight(9), 0, 0);
		KaKa.setScaledTextSize(amountLabelView, 18);
		amountLabelView.setText("金额");

		TextView timeLabelView = (TextView) this.findViewById(R.id.time);
		KaKa.setLinearLayout(timeLabelView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(60),
				KaKa.scaleHeight(9), 0, 0);
		KaKa.setScaledTextSize(timeLabelView, 18);
		timeLabelView.setText("剩余时间");

		TextView costLabelView = (TextView) this.findViewById(R.id.cost);
		KaKa.setLinearLayout(costLabelView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, KaKa.scaleWidth(50),
				KaKa.scaleHeight(9), 0, 0);
		KaKa.setScaledTextSize(costLabelView, 18);
		costLabelView.setText("赎回费 5%");

		ticketList = (ListView) this.findViewById(R.id.pawnticket_list);
		// Width comes from the already-scaled list bitmap, while the height fills the parent.
		KaKa.setLinearLayout(ticketList, listBgBitmap.getWidth(),
				LayoutParams.MATCH_PARENT, 0, 0, 0,
				KaKa.scaleHeight(9));

		// ticketItems is filled before the adapter is created and attached, so the first layout
		// pass sees the current tickets.
		buildTicketItems();
		ticketAdapter = new PawnTicketAdapter(this, this);
		ticketList.setAdapter(ticketAdapter);
	}

	@Override
	public void onDestroy() {
		// Sets the foreground flag back to true, so an onStop before destruction does not leave
		// the next screen's onCreate on its restart branch.
		KaKa.isForeground = true;

		Log.e("PawnShopActivity onDestroy", "PawnShopActivity onDestroy");
		// Dismisses any shared popup and clears the reference, so other code does not later use a
		// popup that belonged to this window.
		if (KaKa.messagePopup != null) {
			KaKa.messagePopup.dismiss();
			KaKa.messagePopup = null;
		}
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back or menu is handled; held-key repeats fall through to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			openCardShop();
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_MENU)
				&& event.getRepeatCount() == 0) {
			KaKa.showExitConfirm(KaKa.appContext);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		Log.e("PawnShopActivity onResume", "PawnShopActivity onResume");
		/* 暂停背景音乐 */
		if (KaKa.gameSound && KaKa.bgMusic.isPlaying()) {
			KaKa.bgMusic.pause();
		}
		super.onPause();
		com.umeng.a.a_2.a(this);
	}

	@Override
	public void onResume() {
		// Marks the app as in the foreground on each return to this screen.
		KaKa.isForeground = true;

		Log.e("PawnShopActivity onResume", "PawnShopActivity onResume");
		/* 继续背景音乐播放 */
		if (KaKa.gameSound) {
			if (!KaKa.bgMusic.isPlaying()) {
				KaKa.bgMusic.start();
			}
		}
		super.onResume();
		com.umeng.a.a_2.b(this);
	}
	
	@Override
	public void onStop() {
		// Clearing the flag here is what sends a later onCreate down its relaunch branch, unless
		// onResume or onDestroy sets it again first.
		KaKa.isForeground = false;

		Log.e("PawnShopActivity onStop", "PawnShopActivity onStop");
		super.onStop();
	}
}
