// Stand-in for the Tencent Weibo client library: the OAuth exchanges, answered here from what is sent.
package com.tencent.weibo.utils;

import java.util.UUID;

import com.tencent.weibo.beans.OAuth;

public class OAuthClient {
	public OAuth requestToken(OAuth oauth) throws Exception {
		oauth.setOauth_token(UUID.randomUUID().toString());
		oauth.setStatus(0);
		return oauth;
	}

	public OAuth accessToken(OAuth oauth) throws Exception {
		if (oauth.getOauth_token() == null || oauth.getOauth_verifier() == null) {
			oauth.setStatus(2);
		} else {
			oauth.setOauth_token(oauth.getOauth_token() + ".access");
			oauth.setOauth_token_secret(oauth.getOauth_verifier() + ".secret");
			oauth.setStatus(0);
		}
		return oauth;
	}
}
