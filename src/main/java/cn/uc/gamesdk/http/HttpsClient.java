/*
 * Sends GET and POST requests through Apache HttpClient, with HTTPS support and an optional
 * carrier proxy, and returns the response body as text. The constructor picks the proxy once from
 * the active network. After that, every request builds its own scheme registry, connection manager
 * and client, with 20-second timeouts and the shared retry handler. Each call overwrites
 * statusCode and both session stamps, so callers should read getStatusCode2 and the getters right
 * after the request they care about, before another one runs. Failures never throw: they are
 * logged and yield an empty or partial body.
 */
package cn.uc.gamesdk.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import cn.uc.gamesdk.config.ErrorDetails;
import cn.uc.gamesdk.util.DateUtil;
import cn.uc.gamesdk.util.GameLog;
import cn.uc.gamesdk.util.NetworkStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpsClient implements HttpClient {

	private static final String logTag = "HttpsClient";
	/**
	 * Outcome of the last call: 0 when the network check fails, -1 when no response arrived,
	 * otherwise the HTTP status such as 200 or 404.
	 */
	private int statusCode = 0;
	/**
	 * Sent as the User-Agent only when non-empty; the default empty string leaves the library's
	 * own value in place.
	 */
	protected String userAgent = "";
	/**
	 * Stamped with the current date-time at the start of each doGet or doPost, while
	 * sessionKeyPost is stamped after the call finishes.
	 */
	private String sessionKeyGet = "";
	private String sessionKeyPost = "";
	/**
	 * Set only by initProxy and reused by every later request; it stays null off mobile networks.
	 */
	protected HttpHost proxyHost = null;
	protected Context context = null;
	private X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
	int maxRetries;
	private HttpRequestRetryHandler retryHandler;

	public HttpsClient(Context context) {
		this(context, 2);
	}

	/**
	 * Resolves the proxy right away, so a network change after construction is not picked up;
	 * context must be non-null because initProxy dereferences it.
	 */
	public HttpsClient(Context context, int maxRetries) {
		this.context = context;
		this.initProxy();
		// The one-argument constructor passes 2 here; it is assigned before the retry handler is
		// built from this instance.
		this.maxRetries = maxRetries;
		// One handler, built from this instance, serves every request this client makes.
		retryHandler = new RetryHandler(this);
	}

	@Override
	public String getSessionKeyGet() {
		return sessionKeyGet;
	}

	@Override
	public String doGet(String UrlAddr, HashMap params, String encode) {
		BufferedReader in = null;
		// When the check fails, nothing is sent and the caller gets an empty string with status 0.
		if (!isNetworkAvailable()) {
			statusCode = 0;
			return "";
		}
		HttpResponse response = null;
		StringBuffer sb = new StringBuffer();
		String requestInfo = "";
		String urlPram = "";
		// Pairs come in HashMap order, which is unspecified; values are URL-encoded as UTF-8 and
		// keys are used as given.
		Set<Entry<String, String>> entrySet = params.entrySet();
		for (Iterator<Entry<String, String>> iter = entrySet.iterator(); iter.hasNext();) {
			Entry element = (Entry) iter.next();
			// A pair whose encoding throws (URLEncoder fails on a null value) is logged and
			// skipped, while the remaining pairs are still added.
			try {
				urlPram += (String) element.getKey() + "=" + URLEncoder.encode((String) element.getValue(), "UTF-8")
						+ "&";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				GameLog.warn(logTag, "" + e);
			} catch (Exception e) {
				GameLog.warn(logTag, "" + e);
				e.printStackTrace();
			}
		}
		// Drops the trailing &: {a: "x y"} gives "a=x+y&", so the URL becomes url?a=x+y; with no
		// params the URL is left unchanged.
		if (urlPram.length() > 0) {
			UrlAddr += "?" + urlPram.substring(0, urlPram.length() - 1);
		}
		sessionKeyGet = DateUtil.getCurrentDateTime();
		try {
			// Registers https on 443 with the browser-compatible hostname verifier and plain http
			// on 80, so both URL schemes work for GET.
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(hostnameVerifier);
			// 设置 HTTPS 支持
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("https", sf, 443));
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			HttpParams httpParams = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
			ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(
					httpParams, registry);

			if (this.proxyHost != null) {
				httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY,
						this.proxyHost);
			}
			if (userAgent.length() > 0) {
				httpParams.setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
			}
			// Both connecting and waiting for data time out after 20000 ms.
			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 20000);
			HttpGet request = new HttpGet(UrlAddr);
			// A fresh client and connection manager are made per call, so nothing is pooled
			// between requests.
			DefaultHttpClient client = new DefaultHttpClient(cm, httpParams);
			client.setHttpRequestRetryHandler(retryHandler);
			GameLog.debug(logTag, UrlAddr);
			requestInfo = "Http Request Get UrlAddr:" + UrlAddr + "\n";
			response = client.execute(request);
			HttpEntity entity = response.getEntity();
			in = new BufferedReader(new InputStreamReader(entity.getContent()));
			String line = "";
			// readLine strips any line terminator, and each line gets CRLF appended, so line
			// breaks come back normalized and a non-empty body always ends with \r\n.
			while ((line = in.readLine()) != null) {
				sb.append(line);
				sb.append("\r\n");
			}

			client.getConnectionManager().shutdown();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// Only the first line of the exception text is logged, after the request URL.
			GameLog.error(logTag, requestInfo + e.toString().split("\n|\r")[0], context,
					ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
		} catch (IOException e) {
			e.printStackTrace();
			GameLog.error(logTag, requestInfo + e.toString().split("\n|\r")[0], context,
					ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			GameLog.error(logTag, requestInfo + e.toString().split("\n|\r")[0], context,
					ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
		} catch (Exception e) {
			e.printStackTrace();
			GameLog.error(logTag, requestInfo + e.toString().split("\n|\r")[0], context,
					ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
		} finally {
			// Runs on every path, so a non-2xx response still returns its body while statusCode
			// tells the caller what happened; -1 means execute never returned.
			if (response != null) {
				statusCode = response.getStatusLine().getStatusCode();
			} else {
				statusCode = -1;
			}
			// 最后要关闭 BufferedReader
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					GameLog.warn(logTag, "" + e);
					e.printStackTrace();
				}
			}
		}
		GameLog.debug(logTag, sb.toString());
		// Stamped even after a failure, so it is set on every call that passes the network check.
		sessionKeyPost = DateUtil.getCurrentDateTime();
		return sb.toString();
	}

	@Override
	public String getSessionKeyPost() {

		return sessionKeyPost;
	}

	@Override
	public String doPost(String UrlAddr, HashMap params, String encode) {
		BufferedReader in = null;
		if (!isNetworkAvailable()) {
			statusCode = 0;
			return "";
		}
		HttpResponse response = null;
		StringBuffer sb = new StringBuffer();
		String requestInfo = "";

		// Same stamp order as doGet: sessionKeyGet now, and sessionKeyPost once the call ends.
		sessionKeyGet = DateUtil.getCurrentDateTime();
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(hostnameVerifier);
			// 设置 HTTPS 支持
			SchemeRegistry registry = new SchemeRegistry();
			// Only the https scheme on 443 is registered in this method.
			registry.register(new Scheme("https", sf, 443));

			HttpParams httpParams = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
			ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(
					httpParams, registry);

			HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
			HttpConnectionParams.setSoTimeout(httpParams, 20000);

			if (this.proxyHost != null) {
				httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY,
						this.proxyHost);
			}
			if (userAgent.length() > 0) {
				httpParams.setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
			}

			DefaultHttpClient client = new DefaultHttpClient(cm, httpParams);
			HttpPost request = new HttpPost(UrlAddr);
			// Pairs are joined as key=value&... and sent as UTF-8 bytes. Keys are written as
			// given and values are URL-encoded as UTF-8.
			request.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			GameLog.debug(logTag, UrlAddr);
			requestInfo = "Http Request Post UrlAddr:" + UrlAddr + "\n";

			String urlPram = "";
			Set<Entry<String, String>> entrySet = params.entrySet();
			// Unlike doGet, an encoding failure here reaches the catch blocks and ends the whole
			// request, leaving an empty body and status -1.
			for (Iterator<Entry<String, String>> iter = entrySet.iterator(); iter.hasNext();) {
				Entry element = (Entry) iter.next();
				urlPram += (String) element.getKey() + "="
						+ URLEncoder.encode((String) element.getValue(), "UTF-8") + "&";
				GameLog.debug(logTag, "post:" + (String) element.getKey() + "="
						+ (String) element.getValue());
				// Each pair also goes into requestInfo unencoded, so an error log shows the raw
				// parameters.
				requestInfo += "Post Param:" + (String) element.getKey()
						+ "=" + (String) element.getValue() + "\n";
			}
			// Trims the trailing &; an empty map sends an empty body.
			if (urlPram.length() > 0) {
				urlPram = urlPram.substring(0, urlPram.length() - 1);
			}

			ByteArrayEntity reqEntity = new ByteArrayEntity(urlPram
					.getBytes("UTF-8"));
			
			request.setEntity(reqEntity);
			client.setHttpRequestRetryHandler(retryHandler);
			response = client.execute(request);
			HttpEntity entity = response.getEntity();
			in = new BufferedReader(new InputStreamReader(entity.getContent()));
			String line = "";
			while ((line = in.readLine()) != null) {
				sb.append(line);
				sb.append("\r\n");
			}

			client.getConnectionManager().shutdown();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			GameLog.error(logTag, requestInfo + e.toString().split("\n|\r")[0], context,
					ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
		} catch (IOException e) {
			e.printStackTrace();
			GameLog.error(logTag, requestInfo + e.toString().split("\n|\r")[0], context,
					ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			GameLog.error(logTag, requestInfo + e.toString().split("\n|\r")[0], context,
					ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
		} catch (Exception e) {
			e.printStackTrace();
			GameLog.error(logTag, requestInfo + e.toString().split("\n|\r")[0], context,
					ErrorDetails.ERROR_CODE_INTERNAL, ErrorDetails.NETWORK_SPECIFIC_ERROR_MSG);
		} finally {
			// Status handling is the same as in doGet: the HTTP status if a response arrived,
			// otherwise -1.
			if (response != null) {
				statusCode = response.getStatusLine().getStatusCode();
			} else {
				statusCode = -1;
			}
			// 最后要关闭 BufferedReader
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		GameLog.debug(logTag, sb.toString());
		sessionKeyPost = DateUtil.getCurrentDateTime();
		return sb.toString();
	}

	
	/**
	 * Returns true whenever the system hands back a ConnectivityManager; it does not look at
	 * whether any network is connected.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			return true;
		} else
			return false;
	}

	/**
	 * Called from the constructor. A proxy is set only for an available mobile connection whose
	 * detected type is 3 or 4, and only when the system reports a default proxy host.
	 */
	public void initProxy() {
		ConnectivityManager connMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connMan.getActiveNetworkInfo();
		if (activeInfo != null) {
			if (activeInfo.isAvailable()) {
				if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					// network types 3 and 4 go through the carrier proxy
					if (NetworkStatus.detectNetworkType(context) == 3
							|| NetworkStatus.detectNetworkType(context) == 4) {
						String proxyHost = Proxy.getDefaultHost();
						// The port is taken together with the host from the system's default proxy
						// settings.
						int proxyPort = Proxy.getDefaultPort();
						if (proxyHost != null) {
							this.proxyHost = new HttpHost(proxyHost, proxyPort);
						}
					}
				}
			}
		}

	}

	/**
	 * Returns the value described on statusCode for the most recent request.
	 */
	@Override
	public int getStatusCode2() {

		return this.statusCode;
	}
}
