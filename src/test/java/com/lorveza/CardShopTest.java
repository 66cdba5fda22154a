package com.lorveza;

import static com.lorveza.CardScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My cards and a camp's card book against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardShopTest {
	private CardScreens screens;

	@Before
	public void registered() throws Exception {
		screens = new CardScreens();
		screens.register("collector");
	}

	@After
	public void stop() {
		screens.stop();
	}

	@Test
	public void myCardsListTheCampsAndACampOpensItsCardBook() {
		MainActivity.shopPage = 0;
		MainActivity.openCardList();
		CardShop shop = Robolectric.buildActivity(CardShop.class, CardScreens.nextActivity(CardShop.class)).setup().get();

		// all camps; the player's three starting cards are of the first
		ListView camps = (ListView) ((ViewGroup) shop.findViewById(R.id.card_shop_right)).getChildAt(1);
		assertEquals(4, camps.getAdapter().getCount());
		View first = camps.getAdapter().getView(0, null, camps);
		assertEquals("拥有卡牌：3", ((TextView) first.findViewById(R.id.card_shop_clan_info)).getText().toString());

		camps.performItemClick(first, 0, 0);
		CardShopSecondary book = Robolectric.buildActivity(CardShopSecondary.class, CardScreens.nextActivity(CardShopSecondary.class)).setup().get();
		assertEquals(3, book.allCards.length);
		assertEquals(3, book.haveCards.length);
		assertEquals("(3)", book.allCardButton.getText().toString());
	}

	@Test
	public void thePropsPanelsShopOpensOnTheCampsWithThePlayersCards() {
		KaKa.cardStatList = null; // as at a fresh start: nothing has read the cards yet
		MainActivity.shopPage = 4;
		MainActivity.openCardList();
		CardShop shop = Robolectric.buildActivity(CardShop.class, CardScreens.nextActivity(CardShop.class)).setup().get();
		ViewGroup right = (ViewGroup) shop.findViewById(R.id.card_shop_right);
		waitFor(() -> ((ListView) right.getChildAt(1)).getAdapter().getCount() == 4);
		assertEquals(4, CardShop.layoutState);
		ListView camps = (ListView) right.getChildAt(1);
		View first = camps.getAdapter().getView(0, null, camps);
		assertEquals("拥有卡牌：3", ((TextView) first.findViewById(R.id.card_shop_clan_info)).getText().toString());
	}
}
