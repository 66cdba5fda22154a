// Stand-in for the Sina Weibo client library: authorising and posting are answered here, from what
// the game sends, and the posts are kept in memory (no network).
package weibo4android;

import java.util.ArrayList;
import java.util.List;

import weibo4android.http.ImageItem;
import weibo4android.http.RequestToken;

public class Weibo {
	/** What was posted, as sent: status text, then the image name. */
	public static final List<String> posts = new ArrayList<String>();
	private String token;

	public void setToken(String token, String tokenSecret) {
		this.token = token;
	}

	public RequestToken getOAuthRequestToken(String callbackUrl) throws WeiboException {
		return new RequestToken(callbackUrl);
	}

	public void uploadStatus(String status, ImageItem item) throws WeiboException {
		if (token == null || token.length() == 0) {
			throw new WeiboException("not authorised");
		}
		synchronized (posts) {
			posts.add(status);
			posts.add(item.getName());
		}
		System.out.println("weibo4android stand-in: posted " + java.net.URLDecoder.decode(status, java.nio.charset.StandardCharsets.UTF_8));
	}
}
