// Stand-in for the Tencent Weibo client library: posting a status with a picture, kept in memory.
package com.tencent.weibo.api;

import java.util.ArrayList;
import java.util.List;

import com.tencent.weibo.beans.OAuth;

public class T_API {
	/** What was posted, as sent: content, then the picture path. */
	public static final List<String> posts = new ArrayList<String>();

	public void a(OAuth oauth, String format, String content, String clientIp, String picPath)
			throws Exception {
		if (oauth == null || oauth.getOauth_token_secret() == null) {
			throw new Exception("not authorised");
		}
		synchronized (posts) {
			posts.add(content);
			posts.add(picPath);
		}
		System.out.println("com.tencent.weibo stand-in: posted " + content);
	}
}
