/*
 * Handles the SMS-sent broadcast for a ChatLauncher2 payment. For the MESSAGE_SENT action it
 * unregisters the owner's sentReceiver. If the send succeeded, it loads the ReturnUrl page in the
 * owner's web view and, when notifyPayResult is set, records the result through DialogHelper. Any
 * other result code shows a send-failed toast. All the state it uses is read from the owner's
 * fields.
 */
package com.nd.commplatform.parcel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

final class PayWebFrameReceiver extends BroadcastReceiver {

    final ChatLauncher2 owner;

    PayWebFrameReceiver(ChatLauncher2 o) {
        owner = o;
    }

    private void dispatchSentIntent(Intent intent, Context context) {
        if ("com.android.sms.ndsns.MESSAGE_SENT".equals(intent.getAction())) {
            handleSendResult(intent, context);
        }
    }

    /**
     * owner.sentReceiver is unregistered first, whatever the result. The return page loads only
     * when both the "ReturnUrl" param and orderInfo are present, with the URL built by
     * owner.buildUrl from baseUrl.
     */
    private void handleSendResult(Intent intent, final Context context) {
        int resultCode = getResultCode();

        context.unregisterReceiver(owner.sentReceiver);
        // -1 is Activity.RESULT_OK: the SMS was sent
        if (resultCode == -1) {
            if (owner.params.get("ReturnUrl") != null && owner.orderInfo != null) {
                owner.webView.loadUrl(owner.buildUrl(owner.baseUrl, (String) owner.params.get("ReturnUrl")));
            }

            if (owner.notifyPayResult) {
                DialogHelper.record(2, -6004);
            }

        } else if (resultCode == SmsManager.RESULT_ERROR_RADIO_OFF
                || resultCode == SmsManager.RESULT_ERROR_NO_SERVICE) {

            ToastUtil.show(context,
                context.getString(StringRes.sms_send_failed));
        } else {

            ToastUtil.show(context,
                context.getString(StringRes.sms_send_failed));
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The broadcast must carry a non-null action, because equals is called on it.
        if (intent.getAction().equals("com.android.sms.ndsns.MESSAGE_SENT")) {
            dispatchSentIntent(intent, context);
        }
    }

}
