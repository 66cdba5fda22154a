/*
 * Creates and checks SHA1withRSA signatures over the UTF-8 bytes of a string, with keys and
 * signatures exchanged as Base64 text. sign expects a PKCS#8 private key and verify an X.509
 * public key.
 */
package app.pay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public final class RsaUtil {
	public static boolean verify(String string, String encoded, String key)
	{
	  // Stays false unless verification completes; key, decoding or algorithm errors are printed
	  // and give false.
	  boolean isOk = false;
	  try {
	      KeyFactory factory = KeyFactory.getInstance("RSA");

	      byte[] publicKeyBytes = AccountManager.decodeBase64(key);
	      PublicKey knownKey = factory.generatePublic(new X509EncodedKeySpec(publicKeyBytes));

	      Signature signature = Signature.getInstance("SHA1WithRSA");
	      signature.initVerify(knownKey);
	      signature.update(string.getBytes("utf-8"));
	      
	      // The signature argument is Base64-decoded first, so the sign output of the matching
	      // private key verifies here.
	      isOk = signature.verify(AccountManager.decodeBase64(encoded));
	  }
	  catch (Exception e) {
	      e.printStackTrace();
	  }
	  return isOk;
	}

	public static String sign(String paramString1, String paramString2)
	{
	  try
	  {
	    PKCS8EncodedKeySpec localPKCS8EncodedKeySpec = 
	      new PKCS8EncodedKeySpec(AccountManager.decodeBase64(paramString2));
	    KeyFactory localKeyFactory = KeyFactory.getInstance("RSA");
	    PrivateKey localPrivateKey = 
	      localKeyFactory.generatePrivate(localPKCS8EncodedKeySpec);

	    Signature localSignature = Signature.getInstance("SHA1WithRSA");
	    localSignature.initSign(localPrivateKey);
	    byte[] arrayOfByte = paramString1.getBytes("utf-8");
	    localSignature.update(arrayOfByte);
	    return AccountManager.encodeBase64(localSignature.sign());
	  } catch (Exception localException) {
	    localException.printStackTrace();
	  }

	  // Reached only when a step above threw, for example on an unparsable key; callers must
	  // handle null.
	  return null;
	}
}
