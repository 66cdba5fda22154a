// Stand-in for Tencent Weibo's authorise page (http://open.t.qq.com/cgi-bin/authorize), which the
// phone's browser shows: the user approves at once, and the page returns to the callback address
// that the app registered with Tencent (the game's weibo4android://MainActivity, as for Sina) with
// the request token and its verifier.
package com.tencent.weibo.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.UUID;

public class AuthorizePage extends Activity {
	static final String CALLBACK = "weibo4android://MainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String token = getIntent().getData().getQueryParameter("oauth_token");
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CALLBACK + "?oauth_token=" + token
				+ "&oauth_verifier=" + UUID.randomUUID())));
		finish();
	}
}
