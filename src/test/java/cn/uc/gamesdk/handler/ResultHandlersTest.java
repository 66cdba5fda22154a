package cn.uc.gamesdk.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.model.GameConfig;
import cn.uc.gamesdk.model.result.NetworkStatus;
import cn.uc.gamesdk.model.result.NetworkStatusCoded;
import cn.uc.gamesdk.model.result.NetworkStatusTimed;

/** How the SDK reads its server's replies and checks its inputs. */
@RunWith(RobolectricTestRunner.class)
public class ResultHandlersTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static String reply(int code, String data) {
		return "{\"id\":1,\"state\":{\"code\":" + code + ",\"msg\":\"m" + code + "\"},\"data\":" + data + "}";
	}

	@Test
	public void loginReplyGivesTheSidOrAsksForAnAlphaCode() {
		String session = "\"sid\":\"s1\",\"timeout\":3600,\"ucid\":100001,\"gameName\":\"g\",\"nickName\":\"alice\"";
		NetworkStatus ok = LoginResultHandler.parseSessionLogin(reply(1, "{" + session + "}"), context);
		assertTrue(ok.isSuccess());
		assertEquals(-1, ok.getCode());
		assertEquals("s1", UCGameSDK.defaultSDK().getSid());
		assertEquals(100001, GameConfig.getInstance().getTimestamp());

		NetworkStatus alpha = LoginResultHandler.parseSessionLogin(reply(1, "{" + session + ",\"needAlpha\":true}"), context);
		assertTrue(alpha.isSuccess());
		assertEquals(-132, alpha.getCode());

		NetworkStatus refused = LoginResultHandler.parseSessionLogin(reply(2, "{}"), context);
		assertFalse(refused.isSuccess());
		assertEquals("m2", refused.getMessage());
	}

	@Test
	public void registerReplyCarriesTheNewUcid() {
		NetworkStatusTimed ok = RegisterResultHandler.parseRegisterResponse(
				reply(1, "{\"sid\":\"s2\",\"timeout\":3600,\"ucid\":100002,\"gameName\":\"g\"}"), context, "bob");
		assertTrue(ok.isSuccess());
		assertEquals(100002, ok.getTimestamp());
		assertEquals("s2", UCGameSDK.defaultSDK().getSid());
		assertEquals("bob", GameConfig.getInstance().getDisplayName());
		assertFalse(RegisterResultHandler.parseRegisterResponse(reply(1, "{\"sid\":\"s3\",\"timeout\":3600}"), context, "bob").isSuccess());
	}

	@Test
	public void payReplyIsAnOrderOnlyWhenTheServerTookIt() {
		NetworkStatusCoded unpaid = PayResultHandler.parsePayResponse(reply(2, "{}"), context);
		assertFalse(unpaid.isSuccess());
		assertEquals(-2, unpaid.getCode());
		assertEquals(0, unpaid.getCount());
		assertEquals(-3, PayResultHandler.parsePayResponse(reply(11, "{}"), context).getCode());
		NetworkStatusCoded taken = PayResultHandler.parsePayResponse(reply(1, "{\"orderId\":\"o1\"}"), context);
		assertTrue(taken.isSuccess());
		assertEquals("o1", taken.getLabel());
		assertEquals(1, taken.getCount());
	}

	@Test
	public void feedbackAndAlphaCodeInputsAreChecked() {
		assertEquals(-123, InputValidator.validateText("").getCode());
		assertEquals(-124, InputValidator.validateText(" \n").getCode());
		assertEquals(-121, InputValidator.validateText(new String(new char[501]).replace('\0', 'a')).getCode());
		assertTrue(InputValidator.validateText("好").isSuccess());
		assertEquals(-122, InputValidator.validateNumber("12a").getCode());
		assertTrue(InputValidator.validateNumber("").isSuccess());
		assertTrue(LoginResultHandler.validateSixCharCode("aB3dE5", context).isSuccess());
		assertEquals(-131, LoginResultHandler.validateSixCharCode("aB3dE", context).getCode());
	}
}
