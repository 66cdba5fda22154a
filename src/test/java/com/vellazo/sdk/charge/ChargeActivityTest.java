package com.vellazo.sdk.charge;

import static com.vellazo.sdk.Screens.idleUntil;
import static com.vellazo.sdk.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vellazo.sdk.Screens;
import com.vellazo.sdk.dialog.SdkHelper;
import com.vellazo.sdk.ui.widget.SpinnerButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

	@Before
	public void noOrder() {
		SdkHelper.setPaymentOrder(null);
		SdkHelper.setChargeCallback(null);
	}

	private static ListView methods(Activity activity) {
		return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void pick(SpinnerButton spinner, int index) {
		spinner.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}

	private static String row(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	private static String lastMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void listsChannelsAndAPhoneCardChargeEndsUnpaid() {
		ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class,
				new Intent().putExtra("com.mappn.sdk.chargeactivity.flag", 1)).setup().get();
		ListView list = methods(charge);
		assertEquals(5, list.getCount());
		assertTrue(row(list, 1).startsWith("支付宝") && row(list, 2).startsWith("G币兑换") && row(list, 3).startsWith("电话卡"));

		// the service contact row below them starts nothing; nobody is logged in: the pick opens
		// the login, where a new account is registered, then the form
		list.performItemClick(null, 4, 4);
		list.performItemClick(null, 3, 3);
		Intent register = shadowOf(charge).getNextStartedActivityForResult().intent;
		shadowOf(charge).receiveResult(register, Activity.RESULT_OK, shadowOf(Screens.signUp("carol")).getResultIntent());
		idleUntil(() -> withText(charge, "开始充值") != null);
		ChargeFormPanel form = ChargeFormPanel.getInstance();
		// an amount picked for another card type is dropped with it
		pick(form.cardTypeSpinner, 2);
		pick(form.amountSpinner, 1);
		pick(form.cardTypeSpinner, 0);
		form.cardNumberField.setText("12345678901234567");
		form.passwordField.setText("123456789012345678");
		withText(charge, "开始充值").performClick();
		assertEquals("面额不能为空", lastMessage());
		pick(form.amountSpinner, 3);
		withText(charge, "开始充值").performClick();

		Intent login = shadowOf(charge).getNextStartedActivityForResult().intent;
		shadowOf(charge).receiveResult(login, Activity.RESULT_OK, shadowOf(Screens.logIn("carol", "secret")).getResultIntent());
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(lastMessage().startsWith("您将使用一张50元面额的中国移动充值卡充值"));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> lastMessage().startsWith("充值失败"));
		assertTrue(lastMessage(), lastMessage().startsWith("充值失败，代码：221。"));
	}
}
