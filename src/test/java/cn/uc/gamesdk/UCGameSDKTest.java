package cn.uc.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.uc.gamesdk.activity.LoginActivity;
import cn.uc.gamesdk.activity.PayActivity;
import cn.uc.gamesdk.activity.RegisterActivity;
import cn.uc.gamesdk.activity.UserMgrActivity;
import cn.uc.gamesdk.db.TokenAccountDb;
import cn.uc.gamesdk.info.ExInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.model.StoredAccount;

/** The SDK's screens as the game opens them through the facade. */
@RunWith(RobolectricTestRunner.class)
public class UCGameSDKTest {
	private final List<Integer> codes = new ArrayList<Integer>();
	private final UCCallbackListener listener = (code, data) -> codes.add(code);

	private static <T extends Activity> T open(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void loginScreenRefusesAnEmptyPassword() throws Exception {
		UCGameSDK.defaultSDK().login(RuntimeEnvironment.getApplication(), listener);
		LoginActivity login = open(LoginActivity.class);
		((EditText) login.findViewById(R.id.userLoginText)).setText("100001");
		login.findViewById(R.id.buttonLogin).performClick();
		assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertEquals(0, codes.size());
	}

	@Test
	public void loginScreenDeletesOnlyTheStoredAccountAskedFor() throws Exception {
		for (String name : new String[] { "100001", "100002" }) {
			StoredAccount account = new StoredAccount();
			account.setOrderId(name);
			account.setStatus(1);
			new TokenAccountDb(RuntimeEnvironment.getApplication()).add(account);
		}
		UCGameSDK.defaultSDK().login(RuntimeEnvironment.getApplication(), listener);
		LoginActivity login = open(LoginActivity.class);
		ListAdapter list = login.getListAdapter();
		assertEquals(2, list.getCount());
		String kept = ((EditText) login.findViewById(R.id.userLoginText)).getText().toString();
		list.getView(1, null, login.getListView()).findViewById(R.id.imageDelView1).performClick();
		UCGameSDK.defaultSDK().login(RuntimeEnvironment.getApplication(), listener);
		LoginActivity again = open(LoginActivity.class);
		assertEquals(1, again.getListAdapter().getCount());
		assertEquals(kept, ((EditText) again.findViewById(R.id.userLoginText)).getText().toString());
	}

	@Test
	public void registerScreenChecksItsFormBeforeAnyRequest() throws Exception {
		UCGameSDK.defaultSDK().login(RuntimeEnvironment.getApplication(), listener);
		LoginActivity login = open(LoginActivity.class);
		login.findViewById(R.id.buttonRegister).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		register.findViewById(R.id.buttonRegister).performClick();
		assertEquals("注册需要同意用户协议！", ShadowToast.getTextOfLatestToast());
		((CheckBox) register.findViewById(R.id.agreementCheckBox)).setChecked(true);
		((EditText) register.findViewById(R.id.nickEditText)).setText("alice");
		((EditText) register.findViewById(R.id.pwdEditText)).setText("abc");
		register.findViewById(R.id.buttonRegister).performClick();
		assertEquals("密码为6-20位,不包含*,@,&等非法字符", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userCenterOpensEachPageAndReportsItsEnd() throws Exception {
		ExInfo info = new ExInfo();
		info.setCpServiceContact("客服电话：000-00000000");
		UCGameSDK.defaultSDK().enterUserCenter(RuntimeEnvironment.getApplication(), listener, info);
		UserMgrActivity options = open(UserMgrActivity.class);
		int[] items = { R.id.upPwd, R.id.payHistory, R.id.feedback, R.id.aboutus };
		String[] titles = { "修改Acme号密码", "充值记录", "意见反馈", "关于我们" };
		for (int i = 0; i < items.length; i++) {
			options.findViewById(items[i]).performClick();
			UserMgrActivity page = open(UserMgrActivity.class);
			assertEquals(titles[i], ((TextView) page.findViewById(R.id.textTitle)).getText().toString());
			if (items[i] == R.id.feedback) {
				assertEquals("客服电话：000-00000000", ((TextView) page.findViewById(R.id.cpinfo)).getText().toString());
				page.findViewById(R.id.buttonFeedback).performClick();
				assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());
			}
		}
		options.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("[0]", codes.toString());
	}

	@Test
	@Config(qualifiers = "w533dp-h320dp-land-hdpi") // the phone's 800x480 screen
	public void eachButtonShowsWholeOnThePhonesScreen() throws Exception {
		UCGameSDK.defaultSDK().login(RuntimeEnvironment.getApplication(), listener);
		LoginActivity login = open(LoginActivity.class);
		assertShownWhole(login, R.id.imageView1, R.id.buttonLogin, R.id.buttonRegister, R.id.buttonExit);
		UCGameSDK.defaultSDK().enterUserCenter(RuntimeEnvironment.getApplication(), listener, new ExInfo());
		UserMgrActivity options = open(UserMgrActivity.class);
		assertShownWhole(options, R.id.buttonExit);
		options.findViewById(R.id.payHistory).performClick();
		assertShownWhole(open(UserMgrActivity.class), R.id.buttonBack1, R.id.buttonQuerySuccess, R.id.buttonQueryFail, R.id.buttonQueryProcess);
	}

	private static void assertShownWhole(Activity screen, int... ids) {
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : ids) {
			View v = screen.findViewById(id);
			Rect shown = new Rect();
			assertTrue(screen.getResources().getResourceEntryName(id),
					v.getGlobalVisibleRect(shown) && shown.width() == v.getWidth() && shown.height() == v.getHeight());
		}
	}

	@Test(expected = UCCallbackListenerNullException.class)
	public void userCenterNeedsAListener() throws Exception {
		UCGameSDK.defaultSDK().enterUserCenter(RuntimeEnvironment.getApplication(), null, new ExInfo());
	}

	@Test
	public void payLeftOnThePayScreenEndsUnpaid() throws Exception {
		UCGameSDK.defaultSDK().pay(RuntimeEnvironment.getApplication(), new PaymentInfo(), listener);
		PayActivity pay = open(PayActivity.class);
		pay.findViewById(R.id.buttonCancel1).performClick();
		assertEquals("[" + UCGameSDKStatusCode.PAY_USER_EXIT + "]", codes.toString());
	}
}
