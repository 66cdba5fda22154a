package com.vellazo.sdk.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

final class SmsResultReceiver extends BroadcastReceiver {
    final OrderController owner;

    SmsResultReceiver(OrderController orderController) {
        this.owner = orderController;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The result code is the outcome of the SMS send.
        switch (getResultCode()) {
            // 短信发送成功
            case Activity.RESULT_OK:
                // 注册短信数据库监听器
                if (owner.smsObserver == null) {
                    owner.smsObserver = new SmsInboxObserver(owner, owner.handler);

                    // When attempts is -1 the observer is registered further down, so registering
                    // here would add it twice.
                    if (owner.attempts != -1) {
                        ((PaymentsActivity) this.owner.activity).getContentResolver()
                                .registerContentObserver(
                                        Uri.parse("content://sms/"), true,
                                        this.owner.smsObserver);
                    }
                }

                if (4 == ((PaymentsActivity) this.owner.activity).payState) {
                    ((PaymentsActivity) this.owner.activity).getContentResolver().registerContentObserver(
                            Uri.parse("content://sms/"), true,
                            this.owner.smsObserver);
                }
                if (-1 == owner.attempts) {
                    ((PaymentsActivity) this.owner.activity).getContentResolver().registerContentObserver(
                            Uri.parse("content://sms/"), true,
                            owner.smsObserver);
                    break;
                }

                // Only the first successful send dismisses dialog 17 and calls onSmsSent. With
                // attempts at 2, the first success drops it to 1 and reports. The second drops it
                // to 0 and returns silently.
                if (1 == this.owner.attempts) {
                    this.owner.attempts--;
                    return;
                }

                ((PaymentsActivity) this.owner.activity).removeDialog(17);

                this.owner.attempts--;
                owner.onSmsSent();
                break;
            // 这些结果不做处理
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
            // These codes are ignored: no dialog is shown and the observer stays registered.
            case 133404:
                break;
            // 短信发送失败：飞行模式
            case SmsManager.RESULT_ERROR_RADIO_OFF:
                ((PaymentsActivity) this.owner.activity).removeDialog(17);
                owner.message = "当前手机设置为飞行模式，不能发送短信。";
                ((PaymentsActivity) this.owner.activity).showDialog(21);

                // The observer is unregistered only if it exists, and only when attempts is not -1
                // or payState is 4.
                if ((-1 != this.owner.attempts || 4 == ((PaymentsActivity) owner.activity).payState)
                        && null != this.owner.smsObserver) {
                    ((PaymentsActivity) this.owner.activity).getContentResolver()
                            .unregisterContentObserver(this.owner.smsObserver);
                }
                break;
            // 其他发送失败
            default:
                ((PaymentsActivity) this.owner.activity).removeDialog(17);
                // Every other failure code is reported as insufficient balance.
                owner.message = "余额不足，支付失败";
                ((PaymentsActivity) this.owner.activity).showDialog(21);

                if ((-1 != this.owner.attempts || 4 == ((PaymentsActivity) owner.activity).payState)
                        && null != this.owner.smsObserver) {
                    ((PaymentsActivity) this.owner.activity).getContentResolver()
                            .unregisterContentObserver(this.owner.smsObserver);
                }
                break;
        }
    }
}
