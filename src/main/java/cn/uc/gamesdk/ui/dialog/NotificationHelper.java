/*
 * Posts a status-bar notification using the legacy Notification constructor and
 * setLatestEventInfo. It shows the given ticker, title and text with a fixed icon and the current
 * time. A fixed id means each call replaces any notification still showing from an earlier call.
 */
package cn.uc.gamesdk.ui.dialog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.uc.gamesdk.R;

public class NotificationHelper {

    public static void showNotification(Context context, CharSequence tickerText, CharSequence contentTitle, CharSequence contentText) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);

        int icon = R.drawable.uc_notification;
        CharSequence tickerText2 = tickerText;
        long when = System.currentTimeMillis();

        Notification notification = new Notification(icon, tickerText2, when);
        // Tapping the notification removes it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        CharSequence contentTitle2 = contentTitle;
        CharSequence contentText2 = contentText;
        // The intent names only this app's package, with no component or action. The pending
        // intent uses request code 0 and no flags.
        Intent notificationIntent = new Intent();
        notificationIntent.setPackage(context.getPackageName());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        notification.setLatestEventInfo(context, contentTitle2, contentText2, contentIntent);

        // The id never changes, so notify updates the existing entry instead of adding another.
        int HELLO_ID = 999;

        mNotificationManager.notify(HELLO_ID, notification);

    }

}
