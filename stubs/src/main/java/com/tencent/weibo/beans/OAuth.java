// Stand-in for the Tencent Weibo client library: the OAuth state of one user.
package com.tencent.weibo.beans;

public class OAuth {
	private String oauth_token;
	private String oauth_token_secret;
	private String oauth_verifier;
	/** 0 fine, 1 request token refused, 2 access token refused. */
	private int status;

	public String getOauth_token() {
		return oauth_token;
	}

	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	public String getOauth_token_secret() {
		return oauth_token_secret;
	}

	public void setOauth_token_secret(String oauth_token_secret) {
		this.oauth_token_secret = oauth_token_secret;
	}

	public String getOauth_verifier() {
		return oauth_verifier;
	}

	public void setOauth_verifier(String oauth_verifier) {
		this.oauth_verifier = oauth_verifier;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
