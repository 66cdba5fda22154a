package com.lorveza;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The shop's mall: the stand-in's goods, one bought with gold. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
	private CardScreens screens;

	@Before
	public void registered() throws Exception {
		screens = new CardScreens();
		screens.register("shopper");
	}

	@After
	public void stop() {
		screens.stop();
	}

	@Test
	public void theMallListsTheGoodsAndGoldBuysOne() {
		MainActivity.shopPage = 0;
		MainActivity.openCardList();
		CardShop shop = Robolectric.buildActivity(CardShop.class, CardScreens.nextActivity(CardShop.class)).setup().get();
		long gold = KaKa.playerData.gold;
		shop.findViewById(R.id.btn_card_shop_mall).performClick();
		CardScreens.waitFor(() -> CardShop.layoutState == 2);

		assertEquals(2, shop.goodsCount);
		assertEquals("普通卡包", shop.goodsItems[0].card.title);
		ListView pages = (ListView) ((ViewGroup) shop.findViewById(R.id.card_shop_right)).getChildAt(0);
		View page = pages.getAdapter().getView(0, null, pages);
		page.findViewById(R.id.mall_goods_0).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("花费30金币，随机3张卡牌", choice.getListView().getAdapter().getItem(1));
		choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		CardScreens.waitFor(() -> KaKa.playerData.gold == gold - 30 && CardShop.goldText.getText().toString().equals(String.valueOf(gold - 30)));
	}
}
