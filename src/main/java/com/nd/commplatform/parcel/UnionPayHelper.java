/*
 * Drives a UnionPay payment started from a web page. parseAuthUrl recognizes a
 * GetUnionPayAuthPackets URL under the SDK base URL, pulls the target url and return URLs from its
 * query, and starts an AuthPacketsTask. That task calls back launchUnionPayPlugin, which starts
 * the plugin activity with the packets as xml bytes. forwardUnionPayResult relays the plugin's
 * reply as an app-local broadcast, and UnionPayResultReceiver turns it into a redirect URL for the
 * listener.
 */
package com.nd.commplatform.parcel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UnionPayHelper
{
	private static final String AUTH_PACKETS_ACTION = "GetUnionPayAuthPackets";

	private AsyncTask		queryTask;

	Context					context;

	String					fReturnUrl;
	private int				orderType;
	UnionPayCallback		listener;
	/**
	 * requestId is raised before each new task, and a task's result is used only while its id
	 * still matches this value.
	 */
	int						requestId	= 0;

	private UnionPayResultReceiver			resultReceiver	= new UnionPayResultReceiver(this);

	String					returnUrl;

	String					url;

	public UnionPayHelper(Context context)
	{
		this.context = context;
	}

	/**
	 * Converts the xml extra from UTF-8 bytes to a string and rebroadcasts it under the result
	 * action, limited to this app's package; intents without the extra are ignored.
	 */
	public static void forwardUnionPayResult(Context context,
			Intent intent)
	{
		Bundle extras = intent.getExtras();
		if ((extras != null) && (extras.containsKey("xml")))
		{
			byte[] xmlBytes = extras.getByteArray("xml");
			try
			{
				String xml = new String(xmlBytes, "utf-8");
				Intent resultIntent = new Intent();
				String RESULT_ACTION = "android.intent.action.hj.unionpay.result";
				context.sendBroadcast(resultIntent
						.setPackage(context.getPackageName())
						.putExtra("xml", xml).setAction(RESULT_ACTION));
			} catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void startAuthQuery()
	{
		if (queryTask != null)
		{
			// The previous query is cancelled, so its onPostExecute does not run, and the
			// requestId check covers any result it still delivers.
			queryTask.cancel(true);
		}
		queryTask = new AuthPacketsTask(this, ++requestId);
		queryTask.execute(new Void[0]);
	}

	final void launchUnionPayPlugin(String tn)
	{
		if (tn != null)
		{
			// getBytes uses the platform default charset.
			byte[] xml = tn.getBytes();
			ComponentName componentname = new ComponentName(
					context.getPackageName(),
					"com.unionpay.upomp.lthj.plugin.ui.MainActivity");
			Intent intent = new Intent();
			intent.setComponent(componentname);
			intent.putExtra("action_cmd", "cmd_pay_plugin");
			Bundle bundle = new Bundle();
			bundle.putByteArray("xml", xml);
			bundle.putString("merchantPackageName",
					"android.intent.huajian.unionpay.backview");
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

	/**
	 * A null response gives the default PayResponse, with empty strings and no success. Otherwise
	 * it takes the text of every respCode and respDesc element anywhere in the document, and a
	 * later element overwrites an earlier one.
	 */
	static PayResponse parseResponse(String resp) throws IOException,
			XmlPullParserException
	{
		PayResponse response = new PayResponse();
		if (resp != null)
		{
			XmlPullParser xmlParser = Xml.newPullParser();
			InputStream is = new ByteArrayInputStream(resp.getBytes("UTF-8"));
			xmlParser.setInput(is, "UTF-8");
			for (int eventType = xmlParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlParser
					.next())
			{
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					if ("respCode".equals(xmlParser.getName()))
					{
						response.respCode = xmlParser.nextText();
					} else if ("respDesc".equals(xmlParser.getName()))
					{
						response.respDesc = xmlParser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
			}
		}
		return response;
	}

	public void onPause()
	{
	}

	public void onResume()
	{
	}

	public boolean parseAuthUrl(String url)
	{
		// The action may appear anywhere in the URL, not just at its start.
		if (url.indexOf(SdkConfig.baseUrl + AUTH_PACKETS_ACTION) != -1)
		{
			// The fields are cleared so values from a previous call never carry over; orderType -1
			// means not found.
			this.orderType = -1;
			this.url = null;
			this.returnUrl = null;
			this.fReturnUrl = null;

			// The URL is split on '&' only. OrderType is found anywhere inside a segment, while
			// the other keys must begin a segment; scanning stops once all four values are set.
			String[] params = url.split("&");
			for (String param : params)
			{
				if (this.orderType != -1 && this.url != null
						&& this.returnUrl != null && this.fReturnUrl != null)
				{
					break;
				}

				if (param.indexOf("OrderType=") != -1)
				{
					String str = param.split("OrderType=")[1];
					// A non-numeric OrderType throws NumberFormatException out of this method.
					this.orderType = Integer.parseInt(URLDecoder.decode(str));
				} else if (param.startsWith("Url="))
				{
					String str = param.split("Url=")[1];
					this.url = URLDecoder.decode(str);
				} else if (param.startsWith("ReturnUrl="))
				{
					String str = param.split("ReturnUrl=")[1];
					this.returnUrl = URLDecoder.decode(str);
				} else if (param.startsWith("FReturnUrl="))
				{
					String str = param.split("FReturnUrl=")[1];
					this.fReturnUrl = URLDecoder.decode(str);
				}
			}

			// Whenever the URL matched, a query is started and true is returned, even if some
			// parameters were not found.
			startAuthQuery();
			return true;
		}

		return false;
	}

	public void setListener(UnionPayCallback listener)
	{
		this.listener = listener;
	}
}
