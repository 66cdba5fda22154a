/*
 * Keeps one lazily created session object for the weibo4android client, holding the request token
 * and the access token with its token and secret strings. A lazily created static Weibo client is
 * kept separately and returned by getWeibo.
 */
package com.lorveza;

import weibo4android.Weibo;
import weibo4android.http.AccessToken;
import weibo4android.http.RequestToken;

public final class WeiboSession {
    
    private static Weibo weiboClient;
    private static WeiboSession instance;
    private RequestToken requestToken;
    private AccessToken accessToken;
    private String token;
    private String tokenSecret;
    
    static {
        WeiboSession.weiboClient = null;
        WeiboSession.instance = null;
    }
    
    private WeiboSession() {
        this.requestToken = null;
        this.accessToken = null;
    }
    
    /**
     * Synchronized on the class, so concurrent first calls still create only one session.
     */
    public synchronized static WeiboSession getInstance() {
        if (WeiboSession.instance == null) {
            WeiboSession.instance = new WeiboSession();
        }
        return WeiboSession.instance;
    }
    
    public static Weibo getWeibo() {
        if (WeiboSession.weiboClient == null) {
            WeiboSession.weiboClient = new Weibo();
        }
        return WeiboSession.weiboClient;
    }
    
    /**
     * The token and secret strings are copied out at once; a null argument sets accessToken and
     * then throws NullPointerException, leaving the strings unchanged.
     */
    public final void setAccessToken(final AccessToken _accessToken) {
        this.accessToken = _accessToken;
        this.token = _accessToken.getToken();
        this.tokenSecret = _accessToken.getTokenSecret();
    }
    
    public final void setRequestToken(final RequestToken _requestToken) {
        this.requestToken = _requestToken;
    }
    
    public final RequestToken getRequestToken() {
        return this.requestToken;
    }
}
