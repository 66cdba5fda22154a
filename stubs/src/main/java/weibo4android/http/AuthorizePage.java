// Stand-in for Sina Weibo's authentication page (http://api.t.sina.com.cn/oauth/authorize), which
// the phone's browser shows: the user approves at once, and the page returns to the callback
// address of the request token with the token and its verifier.
package weibo4android.http;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class AuthorizePage extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RequestToken request = RequestToken.issued.get(getIntent().getData().getQueryParameter("oauth_token"));
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.callbackUrl + "?oauth_token=" + request.token
				+ "&oauth_verifier=" + request.verifier)));
		finish();
	}
}
