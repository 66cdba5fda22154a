/*
 * Supplies a HostnameVerifier whose check is taken from HttpsURLConnection's default verifier each
 * time it is called.
 */
package app.pay;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class InsecureHostnameVerifier implements HostnameVerifier {

	/**
	 * Kept from the constructor; verify does not use it.
	 */
	final ReturnButtonClickListener owner;

	InsecureHostnameVerifier(ReturnButtonClickListener paramAlixPayImpl)
	{
	  this.owner = paramAlixPayImpl;
	}

	// Defers to the platform's standard host name check.
	@Override
	public final boolean verify(String paramString, SSLSession paramSSLSession)
	{
	  return HttpsURLConnection.getDefaultHostnameVerifier().verify(paramString, paramSSLSession);
	}
}
