package com.lorveza;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.nd.commplatform.parcel.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shop's recharge tab: a coin package paid through the platform stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private CardScreens screens;

	@Before
	public void registered() throws Exception {
		screens = new CardScreens();
		// the platform as the game starts it: nobody logged in there
		AccountManager.getInstance().clearLoginState();
		screens.register("payer");
	}

	@After
	public void stop() {
		screens.stop();
	}

	@Test
	public void aPackageEndsUnpaidAndTheGoldStays() {
		MainActivity.shopPage = 0;
		MainActivity.openCardList();
		CardShop shop = Robolectric.buildActivity(CardShop.class, CardScreens.nextActivity(CardShop.class)).setup().get();
		long gold = KaKa.playerData.gold;
		shop.findViewById(R.id.btn_card_shop_recharge).performClick();

		LinearLayout list = (LinearLayout) ((ViewGroup) shop.findViewById(R.id.card_shop_right)).getChildAt(1);
		RadioGroup packages = (RadioGroup) list.getChildAt(0);
		assertEquals(9, packages.getChildCount());
		packages.check(shop.payOption2.getId());
		((Button) list.getChildAt(1)).performClick();
		CardScreens.idle(500);

		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		assertEquals(gold, KaKa.playerData.gold);
		assertEquals(String.valueOf(gold), CardShop.goldText.getText().toString());
	}
}
