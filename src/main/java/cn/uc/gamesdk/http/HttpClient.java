/*
 * Declares a text-over-HTTP contract: GET and POST calls that return the body, plus session stamps
 * and the last status code.
 */
package cn.uc.gamesdk.http;

import java.util.HashMap;

public interface HttpClient {

	public String getSessionKeyGet();

	public String doGet(String urlAddr, HashMap params, String encode);

	public String getSessionKeyPost();

	public String doPost(String urlAddr, HashMap params, String encode);

	public int getStatusCode2();
}
