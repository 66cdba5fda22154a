package com.lorveza;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The recharge tab's open-card sub-tab against the stand-in's ActivateCard.ashx. */
@RunWith(RobolectricTestRunner.class)
public class CardActivationTest {
	private CardScreens screens;
	private CardShop shop;
	private LinearLayout form;

	@Before
	public void openCardTab() throws Exception {
		screens = new CardScreens();
		screens.register("opener");
		MainActivity.shopPage = 0;
		MainActivity.openCardList();
		shop = Robolectric.buildActivity(CardShop.class, CardScreens.nextActivity(CardShop.class)).setup().get();
		shop.findViewById(R.id.btn_card_shop_recharge).performClick();
		ViewGroup panel = (ViewGroup) shop.findViewById(R.id.card_shop_right);
		((ViewGroup) panel.getChildAt(0)).getChildAt(1).performClick();
		form = (LinearLayout) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
	}

	@After
	public void stop() {
		CardShop.rechargeMode = 0;
		shop.selectedRechargeType = 0;
		System.clearProperty("robolectric.useRealSpinnerSelection");
		screens.stop();
	}

	@Test
	public void anUnknownCardIsRefusedByTheServer() {
		shop.cardNumberInput.setText("88880001");
		shop.cardPasswordInput.setText("1234");
		((ViewGroup) form.getChildAt(4)).getChildAt(1).performClick();
		CardScreens.waitFor(() -> "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anotherCardTypeShowsItsTipsAndClearsTheFields() {
		shop.denominationInput.setText("50");
		shop.cardNumberInput.setText("88880001");
		shop.cardPasswordInput.setText("1234");
		// as on a phone, the selection reaches the listener with its view, after a layout
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		Spinner types = (Spinner) form.getChildAt(0);
		types.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		CardScreens.idle(100);
		System.clearProperty("robolectric.useRealSpinnerSelection");
		assertEquals(shop.rechargeTips[1], shop.importantTips.getText().toString());
		assertEquals("", shop.denominationInput.getText().toString());
		assertEquals("", shop.cardNumberInput.getText().toString());
		assertEquals("", shop.cardPasswordInput.getText().toString());
	}

	@Test
	public void anEmptyCardNumberIsRefusedBeforeAnyRequest() {
		shop.cardPasswordInput.setText("1234");
		((ViewGroup) form.getChildAt(4)).getChildAt(1).performClick();
		assertEquals("卡号不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, shop.delayStep);
	}
}
