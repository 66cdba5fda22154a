package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A pay result's parameters and its signature check. */
@RunWith(RobolectricTestRunner.class)
public class PayResultCheckerTest {
	private static final String RESULT = "resultStatus={9000};memo={};result={partner=\"2088\"&subject=\"40金币\"&success=\"true\"&sign_type=\"RSA\"&sign=\"c2lnbg==\"}";

	@Test
	public void parseParamsKeepsQuotesBracesAndLaterEqualSigns() throws Exception {
		JSONObject params = MessageHandlerImpl.parseParams(RESULT, ";");
		assertEquals("{9000}", params.getString("resultStatus"));
		assertEquals("{}", params.getString("memo"));
		assertTrue(params.getString("result").endsWith("&sign=\"c2lnbg==\"}"));
		assertEquals("\"c2lnbg==\"", MessageHandlerImpl.parseParams("a=\"1\"&sign=\"c2lnbg==\"", "&").getString("sign"));
	}

	@Test
	public void aResultWithoutSignTypeCannotBeParsed() {
		assertEquals(0, new PayResultChecker("resultStatus={6001};memo={cancelled};result={}").checkResult());
	}

	@Test
	public void aSignatureNotFromThePayServiceIsUnverified() {
		assertEquals(1, new PayResultChecker(RESULT).checkResult());
		assertEquals(1, new PayResultChecker(RESULT.replace("sign_type=\"RSA\"", "sign_type=\"MD5\"")).checkResult());
	}

	@Test
	public void rsaSignaturesVerifyOnlyTheSignedText() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String privateKey = AccountManager.encodeBase64(pair.getPrivate().getEncoded());
		String publicKey = AccountManager.encodeBase64(pair.getPublic().getEncoded());
		String sign = RsaUtil.sign("partner=\"2088\"", privateKey);

		assertTrue(RsaUtil.verify("partner=\"2088\"", sign, publicKey));
		assertEquals(false, RsaUtil.verify("partner=\"2089\"", sign, publicKey));
	}
}
