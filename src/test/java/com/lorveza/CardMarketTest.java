package com.lorveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The market against the stand-in: another player's card, swiped, is bought for its price. */
@RunWith(RobolectricTestRunner.class)
public class CardMarketTest {
	private CardScreens screens;

	@Before
	public void start() throws Exception {
		screens = new CardScreens();
	}

	@After
	public void stop() {
		screens.stop();
	}

	@Test
	public void aCardOnTheMarketIsBoughtForItsPrice() throws Exception {
		sellFirstCard("seller", 30);
		screens.register("buyer");
		MainActivity.requestCardMarket();
		CardScreens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CardMarket.class.getName(), next.getComponent().getClassName());
		CardMarket market = Robolectric.buildActivity(CardMarket.class, next).setup().get();
		// the control bar, with the market's own button off
		CardScreens.waitFor(() -> KaKa.taskButton != null && KaKa.taskButton.isShown() && !KaKa.taskButton.isEnabled());
		// the tabs lie clear of the camp popup, so a finger reaches them
		CardScreens.waitFor(() -> market.campPopup != null && market.campPopup.isShowing());
		int[] tab = new int[2];
		int[] popup = new int[2];
		market.allTab.getLocationOnScreen(tab);
		market.campPopup.getContentView().getLocationOnScreen(popup);
		assertTrue(tab[1] + market.allTab.getHeight() <= popup[1] || tab[0] >= popup[0] + market.campPopup.getContentView().getWidth());

		// the seller's camp is not the buyer's: the card is in the "not owned" list
		ListView list = (ListView) market.findViewById(R.id.card_market_listview);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("30", ((TextView) row.findViewById(R.id.card_market_list_card_sell_value)).getText().toString());
		// a swipe to the right over the row selects it: its buy button shows
		CardScreens.idle(100);
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.btn_card_market_buy).getVisibility());
		CardScreens.swipeRight(list, list.getChildAt(0).getTop() + 5);
		CardScreens.waitFor(() -> list.getChildAt(0).findViewById(R.id.btn_card_market_buy).getVisibility() == View.VISIBLE);
		list.getChildAt(0).findViewById(R.id.btn_card_market_buy).performClick();
		CardScreens.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.card_sell_player_name) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("出  售  人：seller", ((TextView) dialog.findViewById(R.id.card_sell_player_name)).getText().toString());
		dialog.findViewById(R.id.btn_dialog_ok).performClick();
		CardScreens.waitFor(() -> KaKa.playerData.gold == 70);
		CardScreens.waitFor(() -> list.getAdapter().getCount() == 0);

		// the bought card is in the bag: my cards count one of the seller's camp
		MainActivity.shopPage = 0;
		MainActivity.openCardList();
		CardScreens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		CardShop shop = Robolectric.buildActivity(CardShop.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		assertEquals("拥有卡牌：1", shop.campItems[1].info);
	}

	@Test
	public void afterARefusedBuyTheHallsMarketOpensAgain() throws Exception {
		sellFirstCard("seller", 30);
		screens.register("buyer");
		MainActivity.requestCardMarket();
		CardMarket market = Robolectric.buildActivity(CardMarket.class, CardScreens.nextActivity(CardMarket.class)).setup().get();
		ListView list = (ListView) market.findViewById(R.id.card_market_listview);
		View row = list.getAdapter().getView(0, null, list);

		// a rival buys the card first: the buyer's buy is refused
		buyCheapest("rival", CardMarket.noHaveCards[0].campId);
		row.findViewById(R.id.btn_card_market_buy).performClick();
		CardScreens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "该卡牌已下架".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

		// back in the hall, the market opens again
		market.finish();
		MainActivity.requestCardMarket();
		CardScreens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(CardMarket.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	/** Another player, on its own connection: registers and buys the cheapest sale of a model. */
	private void buyCheapest(String account, int model) throws Exception {
		try (Socket socket = new Socket("127.0.0.1", Integer.getInteger("kaka.server.port"))) {
			OutputStream out = socket.getOutputStream();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] register = packet(108, 100, 0);
			register[10] = 2;
			System.arraycopy(account.getBytes(), 0, register, 12, account.length());
			exchange(out, in, register);
			byte[] cheapest = packet(14, 203, 16);
			cheapest[12] = (byte) model;
			byte[] sale = exchange(out, in, cheapest);
			byte[] buy = packet(20, 203, 13);
			System.arraycopy(sale, 9, buy, 8, 4);
			assertEquals(0, exchange(out, in, buy)[8]);
		}
	}

	/** Another player, on its own connection: registers in another camp and sells its first card. */
	private void sellFirstCard(String account, long price) throws Exception {
		try (Socket socket = new Socket("127.0.0.1", Integer.getInteger("kaka.server.port"))) {
			OutputStream out = socket.getOutputStream();
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] register = packet(108, 100, 0);
			register[10] = 1;
			System.arraycopy(account.getBytes(), 0, register, 12, account.length());
			byte[] reply = exchange(out, in, register);
			byte[] list = packet(12, 201, 18);
			System.arraycopy(reply, 9, list, 8, 4);
			reply = exchange(out, in, list);
			int at = 11; // past the camp names to the first card
			for (int camps = reply[9]; camps > 0; camps--) {
				at += 1 + reply[at];
			}
			byte[] sell = packet(24, 203, 12);
			System.arraycopy(reply, at + 2, sell, 8, 4);
			sell[20] = (byte) price;
			assertEquals(0, exchange(out, in, sell)[8]);
		}
	}

	private static byte[] packet(int length, int module, int command) {
		byte[] p = new byte[length];
		System.arraycopy(new net.PacketHeader((short) length, (byte) 1, (byte) 1, (short) module, (short) command).toBytes(), 0, p, 0, 8);
		return p;
	}

	private static byte[] exchange(OutputStream out, DataInputStream in, byte[] request) throws Exception {
		out.write(request);
		byte[] header = new byte[8];
		do {
			in.readFully(header);
		} while (header[4] == 0 && header[5] == 0); // heartbeats
		byte[] reply = new byte[(header[0] & 0xff) | (header[1] & 0xff) << 8];
		System.arraycopy(header, 0, reply, 0, 8);
		in.readFully(reply, 8, reply.length - 8);
		return reply;
	}
}
