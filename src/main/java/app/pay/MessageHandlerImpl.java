package app.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads pay result texts made of key=value pairs.
 */
public final class MessageHandlerImpl {
	/**
	 * Splits text on separator into key=value pairs; a value keeps its quotes and braces, and
	 * may itself hold '='. A piece without '=' is skipped.
	 */
	public static JSONObject parseParams(String text, String separator) throws JSONException
	{
	  JSONObject params = new JSONObject();
	  for (String pair : text.split(separator)) {
	      int eq = pair.indexOf('=');
	      if (eq > 0) {
	          params.put(pair.substring(0, eq), pair.substring(eq + 1));
	      }
	  }
	  return params;
	}
}
