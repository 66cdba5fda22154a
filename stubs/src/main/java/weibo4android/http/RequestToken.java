// Stand-in for the Sina Weibo client library: a request token. The stand-in approves at once, so
// the authentication page is the callback address with the token and its verifier.
package weibo4android.http;

import java.util.UUID;

import weibo4android.WeiboException;

public class RequestToken {
	private final String callbackUrl;
	private final String token = UUID.randomUUID().toString();
	private final String verifier = UUID.randomUUID().toString();

	public RequestToken(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public String getAuthenticationURL() {
		return callbackUrl + "?oauth_token=" + token + "&oauth_verifier=" + verifier;
	}

	public AccessToken getAccessToken(String verifier) throws WeiboException {
		if (!this.verifier.equals(verifier)) {
			throw new WeiboException("wrong verifier");
		}
		return new AccessToken(token + ".access", verifier + ".secret");
	}
}
