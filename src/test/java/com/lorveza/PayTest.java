package com.lorveza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop's recharge tab: a coin package paid through Alipay or, on its channel, the platform; both stand-ins answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private CardScreens screens;
	private CardShop shop;

	@Before
	public void registered() throws Exception {
		screens = new CardScreens();
		// the platform as the game starts it: nobody logged in there
		AccountManager.getInstance().clearLoginState();
		screens.register("payer");
	}

	@After
	public void stop() {
		KaKa.accountId = 0;
		screens.stop();
	}

	@Test
	public void alipayEndsUnpaidAndTheGoldStays() {
		LinearLayout list = openRecharge();
		long gold = KaKa.playerData.gold;
		RadioGroup packages = (RadioGroup) list.getChildAt(0);
		assertEquals(9, packages.getChildCount());
		packages.check(shop.payOption2.getId());
		Button alipay = (Button) list.getChildAt(1);
		assertEquals("支付宝", alipay.getText().toString());
		alipay.performClick();
		CardScreens.idle(500);

		assertEquals("用户中途取消支付操作", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(gold, KaKa.playerData.gold);
		assertEquals(String.valueOf(gold), CardShop.goldText.getText().toString());
	}

	@Test
	public void thePlatformsPackageEndsUnpaidAndTheGoldStays() {
		KaKa.accountId = 41;
		LinearLayout list = openRecharge();
		long gold = KaKa.playerData.gold;
		((RadioGroup) list.getChildAt(0)).check(shop.payOption2.getId());
		((Button) list.getChildAt(1)).performClick();
		CardScreens.idle(500);

		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		assertEquals(gold, KaKa.playerData.gold);
		assertEquals(String.valueOf(gold), CardShop.goldText.getText().toString());
	}

	private LinearLayout openRecharge() {
		MainActivity.shopPage = 0;
		MainActivity.openCardList();
		shop = Robolectric.buildActivity(CardShop.class, CardScreens.nextActivity(CardShop.class)).setup().get();
		shop.findViewById(R.id.btn_card_shop_recharge).performClick();
		return (LinearLayout) ((ViewGroup) ((ViewGroup) shop.findViewById(R.id.card_shop_right)).getChildAt(1)).getChildAt(0);
	}
}
