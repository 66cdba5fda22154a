package com.lorveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The pawn shop against the stand-in: 100 gold pawned gives a ticket, shown on the screen, which redeems. */
@RunWith(RobolectricTestRunner.class)
public class PawnShopTest {
	private CardScreens screens;

	@Before
	public void registered() throws Exception {
		screens = new CardScreens();
		screens.register("pawner");
	}

	@After
	public void stop() {
		screens.stop();
	}

	@Test
	@Config(qualifiers = "w533dp-h320dp-land-hdpi") // the phone's 800x480 screen
	public void pawnedGoldGivesATicketThatRedeems() {
		PawnShopActivity shop = Robolectric.buildActivity(PawnShopActivity.class).setup().get();
		EditText amount = (EditText) shop.findViewById(R.id.exchange_glod);
		amount.onEditorAction(EditorInfo.IME_ACTION_DONE); // an empty amount is passed over
		amount.setText("100");
		amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("9000", ((TextView) shop.findViewById(R.id.exchange_coin)).getText().toString());
		shop.findViewById(R.id.btn_exchange).performClick();
		CardScreens.waitFor(() -> "典当成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, KaKa.playerData.gold);
		assertEquals("用户余额：0金币 19000铜板", PawnShopActivity.playerGoldView.getText().toString());
		ListView tickets = (ListView) shop.findViewById(R.id.pawnticket_list);
		assertEquals(1, tickets.getAdapter().getCount());

		// the OK button and the ticket, with its redeem button, show within the screen
		CardScreens.idle(100);
		assertTrue(bottom(shop.findViewById(R.id.btn_exchange)) <= 480);
		View row = tickets.getChildAt(0);
		assertTrue(row.getHeight() > 0);
		assertTrue(bottom(row) <= 480);
		assertTrue(row.findViewById(R.id.btn_redemption).isShown());
		row.findViewById(R.id.btn_redemption).performClick();
		CardScreens.waitFor(() -> KaKa.playerData.gold == 100);
		CardScreens.waitFor(() -> tickets.getAdapter().getCount() == 0);
	}

	private static int bottom(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return at[1] + v.getHeight();
	}
}
