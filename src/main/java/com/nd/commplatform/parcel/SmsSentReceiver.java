/*
 * Reacts to the sent-status broadcast for an SMS sent from UnionPayWebHost. On a result it first
 * unregisters the host's sendReceiver, so it handles a single send. On success it reloads the
 * host's web view at a return URL rebuilt from the host's current URL, and records an event when
 * logging is on. Any other result shows a send-failed toast.
 */
package com.nd.commplatform.parcel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SmsSentReceiver extends BroadcastReceiver
{

    SmsSentReceiver(UnionPayWebHost host)
    {
        super();
        hostActivity = host;
    }

    private void dispatchSent(Intent intent, Context context)
    {
        String action = intent.getAction();
        if("com.android.sms.ndsns.MESSAGE_SENT".equals(action))
        {
            handleSendResult(intent, context);
        }
    }

    private void handleSendResult(Intent intent, Context context)
    {
        int ret = getResultCode();
        // Unregistering comes before the result is inspected, so even a failed send stops further
        // broadcasts from reaching the host's receiver.
        context.unregisterReceiver(hostActivity.sendReceiver);
        // -1 is Activity.RESULT_OK, the code the SMS framework reports for a successful send.
        if(-1 == ret)
        {
            String currentPageUrl = (String)hostActivity.params.get("ReturnUrl");
            // A reload needs both ReturnUrl in the host's params and the host's returnUrl to be
            // non-null.
            if(currentPageUrl != null && hostActivity.returnUrl != null)
            {
                hostActivity.webView.loadUrl(hostActivity.restoreReturnInfo(hostActivity.currentUrl, (String)hostActivity.params.get("ReturnUrl")));
            }
            if(hostActivity.logEnabled)
            {
            	DialogHelper.record(2, -6004);
            }
        } else
        if(2 == ret || 4 == ret)
        {
            ToastUtil.show(context, context.getString(StringRes.sms_send_failed));
        } else
        {
            ToastUtil.show(context, context.getString(StringRes.sms_send_failed));
        }
    }

    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(action.equals("com.android.sms.ndsns.MESSAGE_SENT"))
        {
            dispatchSent(intent, context);
        }
    }

    final UnionPayWebHost hostActivity;
}
