package com.lorveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The shop's mall: card packs in copper, VIP props in gold, each bought with gold from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
	private CardScreens screens;
	private CardShop shop;
	private long gold;

	@Before
	public void openMall() throws Exception {
		screens = new CardScreens();
		screens.register("shopper");
		MainActivity.shopPage = 0;
		MainActivity.openCardList();
		shop = Robolectric.buildActivity(CardShop.class, CardScreens.nextActivity(CardShop.class)).setup().get();
		gold = KaKa.playerData.gold;
		CardShop.mallTab = 0;
		shop.findViewById(R.id.btn_card_shop_mall).performClick();
		CardScreens.waitFor(() -> CardShop.layoutState == 2);
		CardScreens.idle(100);
	}

	@After
	public void stop() {
		CardShop.mallTab = 0;
		screens.stop();
	}

	@Test
	public void theTabsShowPacksInCopperAndPropsInGold() {
		assertEquals(2, shop.goodsCount);
		assertEquals(1, shop.propCount);
		assertEquals(String.valueOf(KaKa.playerData.copper), CardShop.goldText.getText().toString());
		shop.mallVipButton.performClick();
		assertEquals(2, CardShop.mallTab);
		assertEquals(String.valueOf(gold), CardShop.goldText.getText().toString());
		assertEquals(1, shop.goodsGalleryAdapter.getCount());
		shop.mallCardButton.performClick();
		assertEquals(0, CardShop.mallTab);
		assertEquals(String.valueOf(KaKa.playerData.copper), CardShop.goldText.getText().toString());
	}

	@Test
	public void aPackIsBoughtWithTheTwoCheckedCamps() {
		tapCell(0);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("花费30金币，随机3张卡牌", choice.getListView().getAdapter().getItem(1));
		choice.getListView().performItemClick(null, 1, 1);
		choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		CardScreens.idle(100);
		Dialog camps = ShadowDialog.getLatestDialog();
		GridView grid = camps.findViewById(R.id.camp_grid);
		assertEquals(4, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		grid.performItemClick(null, 2, 2);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 0, 0);
		((ViewGroup) ((ViewGroup) grid.getParent()).getChildAt(1)).getChildAt(0).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("随机3张卡牌", ((TextView) confirm.findViewById(R.id.mall_goods_whether_buy_dialog_goods_info)).getText().toString());
		confirm.findViewById(R.id.btn_dialog_ok).performClick();
		// the player data after the buy (message 9): the pack's tab goes on showing copper
		CardScreens.waitFor(() -> KaKa.playerData.gold == gold - 30 && shop.selectedGoods == null);
		assertEquals(String.valueOf(KaKa.playerData.copper), CardShop.goldText.getText().toString());

		// the pack's three cards are of the second and third camps; the first keeps its three
		shop.findViewById(R.id.btn_card_shop_card).performClick();
		CardScreens.waitFor(() -> CardShop.layoutState == 0 && KaKa.cardCount == 6);
		int[] have = new int[5];
		for (int i = 0; i < KaKa.cardCount; i++) {
			have[KaKa.cardInfos[i].race]++;
		}
		assertEquals(3, have[1]);
		assertEquals(3, have[2] + have[3]);
		// the card tab's camps count the new ones
		int counted = 0;
		for (CardItem camp : shop.campItems) {
			counted += Integer.parseInt(camp.info.substring("拥有卡牌：".length()));
		}
		assertEquals(6, counted);
	}

	@Test
	public void aPropIsBoughtOnlyWhenItsDialogIsConfirmed() {
		shop.mallVipButton.performClick();
		CardScreens.idle(100);
		tapCell(0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		CardScreens.idle(500);
		assertEquals(gold, KaKa.playerData.gold);

		tapCell(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
		CardScreens.waitFor(() -> KaKa.playerData.gold == gold - 20);
	}

	/** A finger's tap on the first page's cell: the cell's touch and the page list's gesture. */
	private void tapCell(int cell) {
		ListView pages = (ListView) ((ViewGroup) shop.findViewById(R.id.card_shop_right)).getChildAt(1);
		View image = pages.getChildAt(0).findViewById(shop.getResources().getIdentifier("mall_goods_" + cell, "id", shop.getPackageName()));
		int[] at = new int[2];
		int[] origin = new int[2];
		image.getLocationInWindow(at);
		pages.getLocationInWindow(origin);
		float x = at[0] - origin[0] + image.getWidth() / 2f;
		float y = at[1] - origin[1] + image.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		CardScreens.idle(100);
	}
}
