// Stand-in for the Sina Weibo client library: a request token. Its authentication page
// (AuthorizePage beside it, in the place of Sina's page in the phone's browser) approves at once
// and returns to the callback address with the token and its verifier.
package weibo4android.http;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import weibo4android.WeiboException;

public class RequestToken {
	static final Map<String, RequestToken> issued = new ConcurrentHashMap<String, RequestToken>();
	final String callbackUrl;
	final String token = UUID.randomUUID().toString();
	final String verifier = UUID.randomUUID().toString();

	public RequestToken(String callbackUrl) {
		this.callbackUrl = callbackUrl;
		issued.put(token, this);
	}

	public String getAuthenticationURL() {
		return "http://api.t.sina.com.cn/oauth/authorize?oauth_token=" + token;
	}

	public AccessToken getAccessToken(String verifier) throws WeiboException {
		if (!this.verifier.equals(verifier)) {
			throw new WeiboException("wrong verifier");
		}
		return new AccessToken(token + ".access", verifier + ".secret");
	}
}
