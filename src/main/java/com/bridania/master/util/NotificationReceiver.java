/*
 * Turns a scheduled show alert into a status-bar notification. onReceive reads the artist, stage
 * and event id from the intent and builds a localized time phrase from the alert hours and minutes
 * stored for that event. It picks one of two message templates according to a session setting,
 * posts the notification and then clears the stored alert.
 */
package com.bridania.master.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bridania.master.R;
import com.bridania.master.ResourceIds2;
import com.bridania.master.SplashPromoterActivity;
import com.bridania.master.database.appconfig.ApplicationConfiguration;
import com.bridania.master.device.PreferenceProvider;

public class NotificationReceiver extends BroadcastReceiver {

	private static final String TAG = NotificationReceiver.class.getSimpleName();
	public NotificationReceiver() {}

    @Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager NM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// extras must be non-null; a broadcast without extras throws here.
		final Bundle extras = intent.getExtras();
		String artist = extras.getString("alert_artist_name");
		String stage = extras.getString("alert_stage_name");
        long eventId = extras.getLong("alert_event_id");

        final int hours = PreferenceProvider.getDefaultPrefs().getAlertHours(eventId);
        final int minutes = PreferenceProvider.getDefaultPrefs().getAlertMinutes(eventId);
        // Example: hours 1 and minutes 30 give 1, the hour string, the general_and string, 30 and
        // the minutes string, all separated by spaces. Hours 2 and minutes 0 give only 2 and the
        // hours string, and when both are 0 the phrase stays empty.
        final StringBuilder diff = new StringBuilder();

        if (hours > 0) {
            diff.append(hours).append(" ");

            // The singular form is used only for exactly 1, and the unit words are lowercased
            // while general_and is not.
            if (hours == 1) {
                diff.append(context.getString(ResourceIds2.hour).toLowerCase());
            } else {
                diff.append(context.getString(ResourceIds2.hours).toLowerCase());
            }
        }

        if (minutes > 0) {
            if (hours > 0) {
                diff.append(" ").append(context.getString(ResourceIds2.general_and)).append(" ");
            }

            diff.append(minutes).append(" ");

            if (minutes == 1) {
                diff.append(context.getString(ResourceIds2.minute).toLowerCase());
            } else {
                diff.append(context.getString(ResourceIds2.minutes).toLowerCase());
            }
        }

        final String strDiff = diff.toString();

        // Removing these extras changes only this received intent; the notification builds its own
        // intent.
        intent.removeExtra("alert_event_id");
        intent.removeExtra("alert_artist_name");
		intent.removeExtra("alert_stage_name");
		intent.removeExtra("alert_time_until_show");
        intent.removeExtra("alert_millis_until_show");

		Log.i(TAG,"Alert Diff = " + strDiff + " ms");
        // Loads the configuration table for the current app id before the message template is
        // chosen.
        ApplicationConfiguration.TABLE.load(PreferenceProvider.getMainPrefs().getAppId());
        String message;

        // The shorter template leaves out the stage name, and both templates get the artist and
        // the time phrase.
        if(PreferenceProvider.getSessionPrefs().isRemoveReminderStageText()) {
            message = context.getString(ResourceIds2.notification_will_be_starting,artist, strDiff);
        }else{
            message =  context.getString(ResourceIds2.notification_will_be_playing, artist, stage, strDiff);
		}

        showNotification(context, PreferenceProvider.getMainPrefs().getAppName(), message);
        // The stored alert is cleared only after the notification is posted, so an exception above
        // leaves it in place.
        PreferenceProvider.getDefaultPrefs().clearAlert(eventId);
	}

    private void showNotification(Context context, String title, String message) {
        final Intent intent = new Intent(context, SplashPromoterActivity.class);
        intent.putExtra("NOTIFICATION_MSG", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so a tap
        // carries this message.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.status_bar_ic);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setContentIntent(pendingIntent);
        final Notification n = builder.build();

        // Sound and vibration are added on top of whatever defaults the builder set.
        n.defaults |= Notification.DEFAULT_SOUND;
        n.defaults |= Notification.DEFAULT_VIBRATE;

        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is fixed at 1001, each new alert replaces the previous notification
        // instead of stacking.
        manager.notify(1001, n);
    }
}
