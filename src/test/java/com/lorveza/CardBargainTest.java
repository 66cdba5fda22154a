package com.lorveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A card's detail from the card book: its bag row with its recycle value leaves the group and sells on the market, the sale lists and is taken back with its recycle value. */
@RunWith(RobolectricTestRunner.class)
public class CardBargainTest {
	private CardScreens screens;
	private CardBargain bargain;
	private ListView list;

	@Before
	public void cardDetail() throws Exception {
		screens = new CardScreens();
		screens.register("trader");
		MainActivity.shopPage = 0;
		MainActivity.openCardList();
		ActivityController<CardShop> shopScreen = Robolectric.buildActivity(CardShop.class, CardScreens.nextActivity(CardShop.class)).setup();
		CardShop shop = shopScreen.get();
		ListView camps = (ListView) ((android.view.ViewGroup) shop.findViewById(R.id.card_shop_right)).getChildAt(1);
		camps.performItemClick(camps.getAdapter().getView(0, null, camps), 0, 0);
		CardShopSecondary book = Robolectric.buildActivity(CardShopSecondary.class, CardScreens.nextActivity(CardShopSecondary.class)).setup().get();
		// as on the phone, the shop that the book replaced stops and goes after the book shows
		shopScreen.pause().stop().destroy();

		// the first card's popup: view
		book.selectedRow = 0;
		book.selectedColumn = 0;
		book.anchorView = book.findViewById(R.id.card_shop_secondary);
		book.showOperationDialog(CardShopSecondary.getSelectedCardState(book));
		book.cardPopup.getContentView().findViewById(R.id.btn_view).performClick();
		bargain = Robolectric.buildActivity(CardBargain.class, CardScreens.nextActivity(CardBargain.class)).setup().get();
		assertFalse(bargain.isFinishing());
		list = (ListView) bargain.findViewById(R.id.card_bargain_list);

		// a tap selects the row: its buttons show; the card is in the current group, so it can't
		// be sold until it leaves the group
		CardScreens.idle(100);
		View first = list.getChildAt(0);
		long now = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, first.getLeft() + 5, first.getTop() + 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, first.getLeft() + 5, first.getTop() + 5, 0));
		CardScreens.waitFor(() -> list.getChildAt(0).findViewById(R.id.btn_quit_card_group).getVisibility() == View.VISIBLE);
		View row = list.getChildAt(0);
		assertFalse(row.findViewById(R.id.btn_sell).isEnabled());
		row.findViewById(R.id.btn_quit_card_group).performClick();
		CardScreens.waitFor(() -> CardBargain.cardBargainItems[0].campState == 0 && CardBargain.cardBargainItems[0].groupState == 0);
		assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.btn_sell).isEnabled());
	}

	@After
	public void stop() {
		screens.stop();
	}

	@Test
	public void aCardSoldOnTheMarketListsInMySalesAndIsTakenBack() {
		// the detail: the model's three levels and the player's one card of it, with the copper its recycling gives
		assertEquals(3, bargain.roleItems.length);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("100", recycleValue());
		long sn = CardBargain.cardBargainItems[0].sn;

		sellDialog().findViewById(R.id.btn_sell_card_ok).performClick();
		CardScreens.waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals("出售成功!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

		// my sales: the market tab shows it at its price after tax
		bargain.findViewById(R.id.btn_card_market).performClick();
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("90", ((TextView) row.findViewById(R.id.card_bargain_list_card_sell_value)).getText().toString());

		row.findViewById(R.id.btn_buy).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		CardScreens.waitFor(() -> list.getAdapter().getCount() == 0);
		bargain.findViewById(R.id.btn_card_bag).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(sn, CardBargain.cardBargainItems[0].sn);
		assertEquals("100", recycleValue());
		assertEquals("系统回收该卡牌，你将立即获得100铜板。", systemSellText(sellDialog()));

		// back to the card book
		bargain.findViewById(R.id.btn_card_bargain_return).performClick();
		CardScreens.nextActivity(CardShopSecondary.class);
	}

	@Test
	public void aCardRecycledByTheSystemGivesItsCopper() {
		long copper = KaKa.playerData.copper;
		Dialog dialog = sellDialog();
		assertEquals("系统回收该卡牌，你将立即获得100铜板。", systemSellText(dialog));
		dialog.findViewById(R.id.btn_sell_card_ok).performClick();
		CardScreens.waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals("系统回收成功!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
		assertEquals(copper + 100, KaKa.playerData.copper);
	}

	@Test
	public void aMarketSaleWithoutPriceOrUnderElevenGoldIsRefused() {
		Dialog dialog = sellDialog();
		EditText price = (EditText) dialog.findViewById(R.id.market_sell_card_edit);
		// text that is no price, confirmed and left with back after 100
		price.setText("12345678901");
		price.onEditorAction(EditorInfo.IME_ACTION_DONE);
		price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.findViewById(R.id.btn_sell_card_ok).performClick();
		assertEquals("请输入你出售的价格", ShadowToast.getTextOfLatestToast());

		price.setText("");
		dialog.findViewById(R.id.btn_sell_card_ok).performClick();
		assertEquals("请输入你出售的价格", ShadowToast.getTextOfLatestToast());

		price.setText("10");
		price.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("收入：9", bargain.taxedPriceText.getText().toString());
		dialog.findViewById(R.id.btn_sell_card_ok).performClick();
		assertEquals("税后价格不能低于11个金币", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals(1, list.getAdapter().getCount());
	}

	/** The recycle value that the bag's first row shows. */
	private String recycleValue() {
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.card_bargain_list_card_buy_value)).getText().toString();
	}

	/** The sell dialog's system recycle page: what it promises. */
	private static String systemSellText(Dialog dialog) {
		dialog.findViewById(R.id.btn_system_sell_card).requestFocus();
		return ((TextView) dialog.findViewById(R.id.dialog_desc_id)).getText().toString();
	}

	/** The bag's first row: sell opens the dialog on the market page, the price typed is 100. */
	private Dialog sellDialog() {
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_sell).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText price = (EditText) dialog.findViewById(R.id.market_sell_card_edit);
		price.setText("100");
		price.onEditorAction(EditorInfo.IME_ACTION_DONE);
		return dialog;
	}
}
