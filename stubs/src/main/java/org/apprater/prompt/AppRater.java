// Stand-in for the app-rating prompt library (an Appirater-style rater; the original is not identified):
// counts days, launches and significant events in SharedPreferences and shows the rating dialog once when a
// threshold is reached, then counts again. Rate opens the app's store page; rate and no end it; later asks
// again after the remind thresholds.
package org.apprater.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

/**
 * Counts launches, significant events and days since a stored start, and after a launch, or an
 * event allowed to prompt, shows a rating dialog once any configured threshold is reached. The
 * first three thresholds apply until "Remind me later" is pressed, the last three after it; a
 * threshold of zero or less never fires. Showing the dialog restarts the day count and zeroes both
 * counts. Rating or declining sets a done flag that blocks prompts until resetCounts; rating opens
 * the store app, else the web store page. Only an Activity that is not finishing gets the dialog.
 */
public final class AppRater {
    public static final String TAG = "AppRater";

    private static final String PREFS = "apprater";
    private static final String FIRST_USE = "first_use";
    private static final String LAUNCHES = "launches";
    private static final String EVENTS = "events";
    private static final String REMINDED = "reminded";
    private static final String DONE = "done";
    private static final String DISABLED = "disabled";
    private static final long DAY_MILLIS = 24L * 60L * 60L * 1000L;

    private static boolean showLaterButton;
    private static boolean debug;
    private static String message;
    private static int[] thresholds = new int[6];

    private AppRater() {
    }

    public static void setShowLaterButton(boolean show) {
        showLaterButton = show;
    }

    /** In debug the prompt shows at every launch and event. */
    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    /** Back to no message and no thresholds. */
    public static void resetConfig() {
        message = null;
        thresholds = new int[6];
    }

    /**
     * Thresholds in days, launches and events before the first prompt, then after "later". A threshold
     * of 0 or less is not used.
     */
    public static void configure(Context context, String promptMessage, int daysUntilPrompt, int usesUntilPrompt,
            int eventsUntilPrompt, int daysUntilRemind, int usesUntilRemind, int eventsUntilRemind) {
        message = promptMessage;
        thresholds = new int[] {daysUntilPrompt, usesUntilPrompt, eventsUntilPrompt, daysUntilRemind, usesUntilRemind,
                eventsUntilRemind};
    }

    public static void enable(Context context) {
        prefs(context).edit().putBoolean(DISABLED, false).apply();
    }

    public static void disable(Context context) {
        prefs(context).edit().putBoolean(DISABLED, true).apply();
    }

    /** Starts the counts again, as for a new install. */
    public static void resetCounts(Context context) {
        prefs(context).edit().remove(FIRST_USE).remove(LAUNCHES).remove(EVENTS).remove(REMINDED).remove(DONE).apply();
    }

    public static void appLaunched(Context context) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putLong(FIRST_USE, prefs.getLong(FIRST_USE, System.currentTimeMillis()))
                .putInt(LAUNCHES, prefs.getInt(LAUNCHES, 0) + 1).apply();
        showIfDue(context);
    }

    public static void significantEvent(Context context, boolean canPrompt) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putLong(FIRST_USE, prefs.getLong(FIRST_USE, System.currentTimeMillis()))
                .putInt(EVENTS, prefs.getInt(EVENTS, 0) + 1).apply();
        if (canPrompt) {
            showIfDue(context);
        }
    }

    /** Whether a threshold is reached: one of days, launches and events, counted since "later" once pressed. */
    private static boolean isDue(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getBoolean(DISABLED, false) || prefs.getBoolean(DONE, false)) {
            return false;
        }
        if (debug) {
            return true;
        }
        int offset = prefs.getBoolean(REMINDED, false) ? 3 : 0;
        long days = (System.currentTimeMillis() - prefs.getLong(FIRST_USE, System.currentTimeMillis())) / DAY_MILLIS;
        return reached(days, thresholds[offset]) || reached(prefs.getInt(LAUNCHES, 0), thresholds[offset + 1])
                || reached(prefs.getInt(EVENTS, 0), thresholds[offset + 2]);
    }

    private static boolean reached(long count, int threshold) {
        return threshold > 0 && count >= threshold;
    }

    private static void showIfDue(final Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || !isDue(context)) {
            return;
        }
        final SharedPreferences prefs = prefs(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("Rate this app")
                .setMessage(message != null ? message : "If you enjoy using this app, would you mind taking a moment to rate it?")
                .setPositiveButton("Rate it now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONE, true).apply();
                        openStorePage(context);
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONE, true).apply();
                    }
                });
        if (showLaterButton) {
            builder.setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    prefs.edit().putBoolean(REMINDED, true).putLong(FIRST_USE, System.currentTimeMillis())
                            .putInt(LAUNCHES, 0).putInt(EVENTS, 0).apply();
                }
            });
        }
        Log.d(TAG, "Showing the rating prompt");
        prefs.edit().putLong(FIRST_USE, System.currentTimeMillis()).putInt(LAUNCHES, 0).putInt(EVENTS, 0).apply();
        builder.show();
    }

    private static void openStorePage(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
