package com.vellazo.sdk.account;

import static com.vellazo.sdk.Screens.idleUntil;
import static com.vellazo.sdk.Screens.logIn;
import static com.vellazo.sdk.Screens.type;
import static com.vellazo.sdk.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vellazo.sdk.dialog.SdkHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void noOrder() {
		SdkHelper.setPaymentOrder(null);
	}

	private static void checkName(LoginActivity activity, String username) {
		withText(activity, "还没有机锋帐号？\n立即创建").performClick();
		type(activity, 2, username);
		View field = activity.findViewById(2);
		field.getOnFocusChangeListener().onFocusChange(field, false);
	}

	@Test
	public void checksUserNameRegistersAndLogsIn() {
		LoginActivity register = Robolectric.buildActivity(LoginActivity.class).setup().get();
		checkName(register, "alice");
		type(register, 4, "secret");
		type(register, 9, "alice@example.com");
		withText(register, "提交").performClick();
		idleUntil(register::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

		LoginActivity login = logIn("alice", "secret");
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("alice", shadowOf(login).getResultIntent().getStringExtra("key.username"));

		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		checkName(again, "alice");
		TextView label = again.findViewById(3);
		idleUntil(() -> label.getVisibility() == View.VISIBLE);
		assertEquals("用户名已存在", label.getText().toString());
	}

	@Test
	public void emptyUserNameIsRefused() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(activity, 4, "secret");
		withText(activity, "确定").performClick();
		assertEquals("用户名为空，请输入用户名。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(!activity.isFinishing());
	}
}
