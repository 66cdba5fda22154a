package com.lorveza;

import static com.lorveza.CardScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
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
		CardShop.lastSelection = -1;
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
		// its return button goes back to my cards, its tab buttons switch the tab
		book.noHaveCardButton.performClick();
		assertEquals(1, CardShopSecondary.campListState);
		book.findViewById(R.id.btn_camp_card_return).performClick();
		CardScreens.nextActivity(CardShop.class);
	}

	@Test
	public void theCardBookFiltersShowOwnedMissingAndAllAndItsReturnLeadsToTheShop() {
		CardShop shop = openMyCards();
		ListView camps = (ListView) ((ViewGroup) shop.findViewById(R.id.card_shop_right)).getChildAt(1);
		// the second camp: none of its three cards is the player's
		camps.performItemClick(camps.getAdapter().getView(1, null, camps), 1, 1);
		CardShopSecondary book = Robolectric.buildActivity(CardShopSecondary.class, CardScreens.nextActivity(CardShopSecondary.class)).setup().get();
		assertEquals("(0)", book.haveCardButton.getText().toString());
		assertEquals("(3)", book.noHaveCardButton.getText().toString());

		book.noHaveCardButton.performClick();
		assertEquals(1, CardShopSecondary.campListState);
		assertEquals(1, book.cardGalleryAdapter.getCount());
		// a finger at the first card's middle, which the camp popup, placed as on a phone, leaves clear: its detail opens
		waitFor(() -> book.showCampPopup != null && book.showCampPopup.isShowing());
		CardScreens.idle(100);
		View card = book.findViewById(R.id.camp_card_show_0);
		View popup = book.showCampPopup.getContentView();
		View screen = book.getWindow().getDecorView();
		int[] at = new int[2];
		card.getLocationOnScreen(at);
		int x = at[0] + card.getWidth() / 2, y = at[1] + card.getHeight() / 2;
		Rect shown = new Rect();
		Gravity.apply(Gravity.LEFT, popup.getWidth(), popup.getHeight(), new Rect(0, 0, screen.getWidth(), screen.getHeight()), 0, KaKa.toScaledPixels(30.0F), shown);
		assertFalse(shown.contains(x, y));
		long now = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		CardScreens.nextActivity(CardBargain.class);
		book.allCardButton.performClick();
		assertEquals(2, CardShopSecondary.campListState);
		assertEquals(1, book.cardGalleryAdapter.getCount());
		book.haveCardButton.performClick();
		assertEquals(0, CardShopSecondary.campListState);
		assertEquals(0, book.cardGalleryAdapter.getCount());

		book.findViewById(R.id.btn_camp_card_return).performClick();
		CardScreens.nextActivity(CardShop.class);
	}

	/** My cards from the hall. */
	private static CardShop openMyCards() {
		MainActivity.shopPage = 0;
		MainActivity.openCardList();
		return Robolectric.buildActivity(CardShop.class, CardScreens.nextActivity(CardShop.class)).setup().get();
	}

	@Test
	public void aSwipeOnAGroupRowShowsItsButtons() {
		CardShop shop = openMyCards();
		shop.groupButton.performClick();
		CardScreens.waitFor(() -> CardShop.layoutState == 1);
		CardScreens.idle(100);
		ListView groups = (ListView) ((ViewGroup) shop.findViewById(R.id.card_shop_right)).getChildAt(0);
		assertEquals(View.INVISIBLE, groups.getChildAt(0).findViewById(R.id.btn_group_list_load).getVisibility());

		float y = groups.getChildAt(0).getHeight() / 2f;
		CardScreens.swipeRight(groups, y);
		CardScreens.waitFor(() -> groups.getChildAt(0).findViewById(R.id.btn_group_list_load).getVisibility() == View.VISIBLE
				&& groups.getChildAt(0).findViewById(R.id.btn_group_list_delete).getVisibility() == View.VISIBLE);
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
