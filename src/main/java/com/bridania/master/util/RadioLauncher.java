package com.bridania.master.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.bridania.master.ResourceIds2;
import com.bridania.master.device.AudioService;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.radio.RadioActivity;
import com.bridania.master.radio.WatchAndListenTabActivity;
import com.bridania.master.soundcloud.SoundcloudActivity;
import com.bridania.master.soundcloud.SoundcloudSection;

/**
 * Opens the radio or watch-and-listen screens, or shows an unavailable dialog during a radio
 * blackout.
 */
public class RadioLauncher {

    /**
     * Shows a dialog if radio is unavailable, opens the configured radio screen otherwise.
     *
     * @param  context The context of the button view.
     */
    public static void launchRadio(Context context) {
        //Check the blackout time if radio not available
        long blackout = PreferenceProvider.getSessionPrefs().getRadioBlackout(-1L);

        // -1 is the default passed in, so it means no blackout is configured. Only a configured
        // blackout goes through the time comparison.
        if (blackout != -1L && TimeUtils.compareTimes(-222L, ComparisonOperator.GREATER_THAN, blackout, true, true)) {
            //Radio not available. Show dialog
            final AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(context.getString(ResourceIds2.radio_unavailable));
            alert.setPositiveButton("OK", new DismissListener()).show();
        } else {
            //Radio available. Check radio provider

            if (PreferenceProvider.getMainPrefs().getRadioClientMode() == AudioService.TUNEIN) {
                context.startActivity(new Intent(context, RadioActivity.class));
            } else if (PreferenceProvider.getMainPrefs().getRadioClientMode() == AudioService.SLACKER) {
                // When ActivityClassLoader returns null for the Slacker screen, the tap does nothing
                // and no dialog is shown.
                Class slackerActivityClass = ActivityClassLoader.getActivityClass(context, ActivityClassNames.SlackerActivity);

                if (slackerActivityClass != null) {
                    context.startActivity(new Intent(context, slackerActivityClass));
                }
            } else if (PreferenceProvider.getMainPrefs().getRadioClientMode() == AudioService.SPOTIFY_AND_DEFAULT) {
                Class spotifyPlusDefaultActivityClass = ActivityClassLoader.getActivityClass(context, ActivityClassNames.SpotifyPlusDefaultRadioTabActivity);

                if (spotifyPlusDefaultActivityClass != null) {
                    context.startActivity(new Intent(context, spotifyPlusDefaultActivityClass));
                }
            } else {
                //Default to soundcloud
                context.startActivity(SoundcloudActivity.createRadioIntent(context, SoundcloudSection.RADIO, PreferenceProvider.getSessionPrefs().getSoundcloudUsername()));
            }
        }
    }

    /**
     * Shows a dialog if radio is unavailable, opens WatchAndListenTabActivity otherwise.
     *
     * @param context The context of the button view.
     */
    public static void launchWatchAndListen(final Context context) {
        //Check the blackout time if radio not available
        final long blackout = PreferenceProvider.getSessionPrefs().getRadioBlackout(-1L);

        // Repeats the blackout test from launchRadio, so the two must change together. The audio
        // provider setting is not consulted here.
        if (blackout != -1L && TimeUtils.compareTimes(-222L, ComparisonOperator.GREATER_THAN, blackout, true, true)) {
            //Radio not available. Show dialog
            final AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setMessage(context.getString(ResourceIds2.radio_unavailable));
            alert.setPositiveButton("OK", new DismissListener()).show();
        } else {
            //Radio available. Go to the Watch activity
            context.startActivity(new Intent(context, WatchAndListenTabActivity.class));
        }
    }

}
