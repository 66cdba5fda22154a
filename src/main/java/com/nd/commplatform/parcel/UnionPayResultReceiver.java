/*
 * Handles the relayed payment result broadcast. It parses the XML and picks the helper's returnUrl
 * on success, or the helper's fReturnUrl with ErrorCode and ErrorDesc added on failure. It then
 * passes that URL to the helper's listener. Nothing is reported when there is no listener, no URL
 * to send, or the XML fails to parse.
 */
package com.nd.commplatform.parcel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParserException;

final class UnionPayResultReceiver extends BroadcastReceiver
{
	public static final String	RESULT_ACTION	= "android.intent.action.hj.unionpay.result";
	final UnionPayHelper owner;
	UnionPayResultReceiver(UnionPayHelper helper)
    {
        super();
        this.owner = helper;
    }

    /**
     * Appends '&' when fReturnUrl already has a '?', otherwise '?'. For example, "/f?a=1" with
     * respCode "01" and respDesc "bad card" gives "/f?a=1&ErrorCode=01&ErrorDesc=bad+card", since
     * URLEncoder turns spaces into '+'.
     */
    private String buildErrorUrl(PayResponse resp)
            throws UnsupportedEncodingException
    {
        StringBuilder build = new StringBuilder(owner.fReturnUrl);
        if(owner.fReturnUrl.indexOf('?') != -1)
        {
            build.append('&');
        } else
        {
            build.append('?');
        }
        build.append(URLEncoder.encode("ErrorCode", "UTF-8")).append('=')
        .append(URLEncoder.encode(resp.respCode, "UTF-8")).append('&')
        .append(URLEncoder.encode("ErrorDesc", "UTF-8")).append('=')
        .append(URLEncoder.encode(resp.respDesc, "UTF-8"));
        String errorUrl = build.toString();
        return errorUrl;
    }

    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(RESULT_ACTION.equals(action))
        {
            String xmlString = intent.getExtras().getString("xml");
            try
            {
                PayResponse response = UnionPayHelper.parseResponse(xmlString);
                String redirectUrl = null;
                // Only a respCode of exactly "0000" counts as success. On success returnUrl is
                // used as is, so if it is null nothing is reported.
                if(response.isSuccess())
                {
                    redirectUrl = owner.returnUrl;
                } else
                if(owner.fReturnUrl != null)
                {
                    redirectUrl = buildErrorUrl(response);
                }
                if(owner.listener != null && redirectUrl != null)
                {
                    owner.listener.onResult(redirectUrl);
                }
            }
            catch (XmlPullParserException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            
        }
    }
}
