/*
 * Fetches UnionPay auth packets in the background from the helper's url. It uses either a direct
 * connection or the system HTTP proxy, and reads the whole response body as one JSON string. The
 * parsed ResultCode, AuthPackets and Result values are kept in fields rather than returned.
 * onPostExecute reads them on the UI thread and either launches the payment plugin through the
 * owner or shows a toast. A task acts only if the requestId it was built with still equals the
 * owner's current requestId, so a superseded task finishes silently.
 */
package com.nd.commplatform.parcel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

final class AuthPacketsTask extends AsyncTask<Void, Void, String>
{
	private String		authPackets, errorMessage;

	private int			requestId	= 0;

	/**
	 * Integer.MIN_VALUE means no response was parsed. It stays so when the URL, connection, read
	 * or JSON parse fails, and onPostExecute turns it into the generic request-failed toast.
	 */
	private int			resultCode	= Integer.MIN_VALUE;

	private String		url;
	
	final UnionPayHelper owner;

	public AuthPacketsTask(UnionPayHelper helper, int requestId)
	{
		this.owner = helper;
		// The url is read once here, so a later parseAuthUrl call that resets the helper's url
		// does not change where this task connects.
		this.url = helper.url;
		this.requestId = requestId;
	}

	private void fetchAuthPackets() throws IOException, JSONException
	{
		URL requestUrl = null;
		URLConnection conn = null;
		if (!shouldUseProxy())
		{
			requestUrl = new URL(url);
			conn = requestUrl.openConnection();
		} else
		{
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			// Even when shouldUseProxy answers yes, the default proxy can be unset (null host or
			// port -1); the code then falls back to a plain connection.
			if (host != null && port != -1)
			{
				java.net.Proxy proxy = new java.net.Proxy(
						java.net.Proxy.Type.HTTP, new InetSocketAddress(host,
								port));
				requestUrl = new URL(url);
				conn = requestUrl.openConnection(proxy);
			} else
			{
				requestUrl = new URL(url);
				conn = requestUrl.openConnection();
			}
		}
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(10000);
		InputStream inStream = conn.getInputStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inStream, "utf-8"));
		StringBuilder responseJson = new StringBuilder();
		String json = null;
		// readLine strips line breaks, so a multi-line body is joined into one line before
		// parsing, which JSON tolerates.
		while ((json = reader.readLine()) != null)
		{
			responseJson.append(json);
		}
		parseResponseJson(responseJson.toString());
	}

	private void parseResponseJson(String json) throws JSONException
	{
		JSONObject jsonObj = new JSONObject(json);
		// getInt throws JSONException when ResultCode is missing or not numeric, which leaves
		// resultCode at its MIN_VALUE sentinel.
		resultCode = jsonObj.getInt("ResultCode");
		if (resultCode == 0)
		{
			// authPackets stays null when the key is absent, and launchUnionPayPlugin then does
			// nothing.
			authPackets = jsonObj.optString("AuthPackets", null);
		} else
		{
			errorMessage = jsonObj.optString("Result", "");
		}
	}

	/**
	 * A proxy is used only off wifi: either the subtype name contains "cdma" and a default proxy
	 * host and port are set, or the network's extra info contains "wap". For example, a mobile
	 * network whose extra info is "cmwap" gives true, and any wifi network gives false.
	 */
	private boolean shouldUseProxy()
	{
		boolean result = false;
		ConnectivityManager connMgr = (ConnectivityManager) owner.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNet = connMgr.getActiveNetworkInfo();
		if (activeNet != null)
		{
			if (!"wifi".equals(activeNet.getTypeName().toLowerCase()))
			{
				if (activeNet.getSubtypeName().toLowerCase().contains("cdma"))
				{
					if (Proxy.getDefaultHost() != null
							&& Proxy.getDefaultPort() != -1)
					{
						result = true;
					}
				} else if (activeNet.getExtraInfo() != null
						&& activeNet.getExtraInfo().contains("wap"))
				{
					result = true;
				}
			}
		}
		return result;
	}

	@Override
	protected String doInBackground(Void... params)
	{
		try
		{
			fetchAuthPackets();
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Always null; the outcome travels through the resultCode, authPackets and errorMessage
		// fields.
		return null;
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		// Results from a task that a newer startAuthQuery replaced are dropped here.
		if (requestId == owner.requestId)
		{
			if (resultCode == 0)
			{
				owner.launchUnionPayPlugin(authPackets);
			} else if (resultCode == Integer.MIN_VALUE)
			{
				ToastUtil.show(owner.context,
						StringRes.requestFailed);
			} else
			{
				ToastUtil.show(owner.context, errorMessage);
			}
		}
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
}
