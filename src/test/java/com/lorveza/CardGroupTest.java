package com.lorveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Card groups against the stand-in: a card leaves a group for its stars, a new group with two cards, set current, still so after a restart, the old one deleted. */
@RunWith(RobolectricTestRunner.class)
public class CardGroupTest {
	private CardScreens screens;

	@Before
	public void registered() throws Exception {
		screens = new CardScreens();
		// card serials above a short's range, which the group screen sends back whole
		screens.server.nextId = 40000;
		screens.register("builder");
	}

	@After
	public void stop() {
		screens.stop();
	}

	@Test
	public void aNewGroupWithTwoCardsIsSetCurrentAndStaysSoAfterARestartAndTheOldOneIsDeleted() {
		CardShop shop = openGroupTab();
		ListView groups = (ListView) ((ViewGroup) shop.findViewById(R.id.card_shop_right)).getChildAt(0);
		View row = groups.getAdapter().getView(0, null, groups);
		CardShop.selectGroup(shop, 0, row);
		CardShop.selectGroup(shop, 0, row);
		row.findViewById(R.id.btn_group_list_load).performClick();
		CardGroupSecondary editor = Robolectric.buildActivity(CardGroupSecondary.class,
				CardScreens.nextActivity(CardGroupSecondary.class)).setup().get();
		assertEquals(3, editor.cardCount);

		// the first card leaves the group: the stars go down by its own
		int stars = Integer.parseInt(editor.starsNumberText.getText().toString());
		int cost = editor.cards[0].cardCost;
		assertTrue(cost > 0);
		editor.selectedRow = 0;
		editor.selectedColumn = 0;
		editor.anchorView = editor.findViewById(R.id.btn_group_save);
		editor.showOperationPopup();
		editor.operationPopup.getContentView().findViewById(R.id.btn_operation).performClick();
		CardScreens.waitFor(() -> editor.cardCount == 2);
		assertEquals(String.valueOf(stars - cost), editor.starsNumberText.getText().toString());

		// saved as a new group, which is then set current
		editor.findViewById(R.id.btn_group_save_as).performClick();
		Dialog saveAs = ShadowDialog.getLatestDialog();
		// its background holds the name field and the buttons
		CardScreens.idle(100);
		View layout = (View) saveAs.findViewById(R.id.save_as_icon).getParent();
		View save = saveAs.findViewById(R.id.btn_dialog_save_as);
		int[] in = new int[2];
		int[] out = new int[2];
		save.getLocationInWindow(in);
		layout.getLocationInWindow(out);
		assertTrue(in[0] + save.getWidth() <= out[0] + layout.getWidth() && in[1] + save.getHeight() <= out[1] + layout.getHeight());
		((EditText) saveAs.findViewById(R.id.save_as_group_name)).setText("new");
		saveAs.findViewById(R.id.btn_dialog_save_as).performClick();
		CardScreens.waitFor(() -> CardGroupSecondary.groupIndex == 1);
		assertEquals(2, KaKa.bagList[1].cardCount);
		editor.findViewById(R.id.btn_group_operation_current).performClick();
		CardScreens.waitFor(() -> KaKa.bagList[1].current);

		screens.login("builder");
		KaKa.bagList = null;
		shop = openGroupTab();
		assertEquals("new", KaKa.bagList[1].name);
		assertEquals(2, KaKa.bagList[1].cardCount);
		assertTrue(KaKa.bagList[1].current);

		// the first group's delete: the list shows the new one alone
		groups = (ListView) ((ViewGroup) shop.findViewById(R.id.card_shop_right)).getChildAt(0);
		row = groups.getAdapter().getView(0, null, groups);
		CardShop.selectGroup(shop, 0, row);
		CardShop.selectGroup(shop, 0, row);
		row.findViewById(R.id.btn_group_list_delete).performClick();
		CardScreens.waitFor(() -> CardShop.instance.groupItems.length == 1);
		assertEquals("new", CardShop.instance.groupItems[0].text);
	}

	/** My cards from the hall, then the shop's group tab. */
	private static CardShop openGroupTab() {
		MainActivity.shopPage = 0;
		MainActivity.openCardList();
		CardShop shop = Robolectric.buildActivity(CardShop.class, CardScreens.nextActivity(CardShop.class)).setup().get();
		shop.groupButton.performClick();
		CardScreens.waitFor(() -> CardShop.layoutState == 1);
		return shop;
	}
}
