package com.vellazo.sdk.payment;

import static com.vellazo.sdk.Screens.idleUntil;
import static com.vellazo.sdk.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellazo.sdk.Screens;
import com.vellazo.sdk.dialog.SdkHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentsActivityTest {

	@Before
	public void noOrder() {
		SdkHelper.setPaymentOrder(null);
	}

	private static String row(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	@Test
	public void withoutTheAppsPayKeyATouchBesideItsDialogEndsThePayment() {
		PaymentsActivity pay = Robolectric.buildActivity(PaymentsActivity.class, new Intent()
				.putExtra("com.mappn.sdk.paymentinfo", new PaymentInfo2("sword", "一把剑", 10))).setup().get();
		Dialog key = ShadowDialog.getLatestDialog();
		assertNotNull(withText(key.getWindow().getDecorView(), "该应用的支付KEY无效，不能成功支付。"));
		// a phone gives a touch beside the dialog to the dialog, as one outside its frame
		View frame = key.getWindow().getDecorView();
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -40, -40, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, -40, -40, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pay.isFinishing());
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(pay).getResultCode());
	}

	@Test
	public void listsChannelsAndTheOrderedProductAndTheAccountsBalance() {
		Screens.signUp("dave");
		PaymentsActivity pay = Robolectric.buildActivity(PaymentsActivity.class, new Intent()
				.putExtra("com.mappn.sdk.paymentinfo", new PaymentInfo2("sword", "一把剑", 10))).setup().get();
		ListView list = (ListView) ((android.view.ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(6, list.getCount());
		assertTrue(row(list, 1).startsWith("机锋券支付") && row(list, 2).startsWith("支付宝")
				&& row(list, 3).startsWith("G币兑换") && row(list, 4).startsWith("电话卡"));

		list.performItemClick(null, 1, 1);
		idleUntil(() -> withText(pay, "账户余额 : 0机锋券") != null);
		assertNotNull(withText(pay, "付款帐号 : dave"));
		assertNotNull(withText(pay, "账户余额 : 0机锋券"));
		assertNotNull(withText(pay, "产品名 : 一把剑"));
		assertEquals(View.VISIBLE, withText(pay, "机锋券不足，请您充值。").getVisibility());
	}
}
