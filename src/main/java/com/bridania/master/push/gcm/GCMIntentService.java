/*
 * Handles each push intent passed on by the broadcast receiver, on the IntentService worker
 * thread. Only regular messages with non-empty extras lead to work: their "default" text becomes a
 * notification that opens the news detail screen when tapped. Send-error and deleted message types
 * are dropped. After handling, the wake lock the receiver took is released.
 */
package com.bridania.master.push.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bridania.master.R;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.social.news.NewsDetailActivity;
import com.bridania.master.util.NetworkUtils;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Random;

public class GCMIntentService extends IntentService {

    private NotificationManager notificationManager;

    public GCMIntentService() {
        super("GcmPushService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type; only regular GCM
             * messages are handled.
             */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // ignored
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                // ignored
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // If it's a regular GCM message, do some work.
                Log.d("GCM Service", extras.toString());

                // The notification body is taken from the "default" extra. When that extra is
                // absent the message is null and showNotification does nothing.
                String message = intent.getStringExtra("default");
                PushAction action = PushAction.fromString(intent.getStringExtra("push_action"));

                showNotification(message, action);
            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GCMBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void showNotification(String message, PushAction action) {
        if (message != null) {
            // The manager is looked up again on every call, so the field holds no state between
            // messages.
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Are we connected?
            boolean isConnected = NetworkUtils.isNetworkAvailable(this);

            if (action == PushAction.REFRESH_DATA) {
                // this is a data refresh command
            }

            // One random value from 0 to 999 is used as the notification id, the PendingIntent
            // request code and the item id passed to the detail screen. If two messages draw the
            // same value, say 412, the later notification replaces the earlier one.
            int time = new Random().nextInt(1000);

            Log.d("GCM Service", time + "");

            NotificationCompat.Builder builder;

            // The timestamp is passed in seconds (milliseconds / 1000), and the connectivity flag
            // is the one measured when the notification is built, not when it is tapped.
            Intent intent = NewsDetailActivity.createIntent(this, time, System.currentTimeMillis() / 1000, message,
                    isConnected);

            // FLAG_ONE_SHOT lets the pending intent fire only once. The per-message request code
            // keeps pending intents of different notifications from being merged into one with the
            // same extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, time, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().bigText(message);

            // The collapsed view shows the message as content text, and BigTextStyle shows the
            // full text when expanded. Auto-cancel removes the notification once it is tapped.
            builder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.status_bar_ic)
                    .setContentTitle(PreferenceProvider.getMainPrefs().getAppName()).setStyle(bigTextStyle).setContentText(message).setAutoCancel(true);

            builder.setContentIntent(pendingIntent);

            notificationManager.notify(time, builder.build());
        }
    }
}
