// Stand-in for the Sina Weibo client library: its checked exception.
package weibo4android;

public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}
