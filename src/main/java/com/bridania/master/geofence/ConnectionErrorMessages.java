/*
 * Turns a numeric connection error code into a localized message read from the app's string
 * resources, for display or logging.
 */
package com.bridania.master.geofence;

import android.content.Context;
import android.content.res.Resources;

import com.bridania.master.R;

class ConnectionErrorMessages {

    //Maps a Google Play services connection error code to a message
    public static String getErrorMessage(Context context, int errorCode) {

        // Resources are fetched once per call from the given context, so the messages follow that
        // context's current locale.
        Resources processes = context.getResources();

        // Codes 1 through 11 each pick their own resource string; anything else, including 0,
        // negative codes and codes above 11, falls to the unknown message, so every code yields
        // some message.
        switch (errorCode) {

            case 1:
                return processes.getString(R.string.connection_error_missing);
            case 2:
                return processes.getString(R.string.connection_error_outdated);
            case 3:
                return processes.getString(R.string.connection_error_disabled);
            case 4:
                return processes.getString(R.string.connection_error_sign_in_required);
            case 5:
                return processes.getString(R.string.connection_error_invalid_account);
            case 6:
                return processes.getString(R.string.connection_error_needs_resolution);
            case 7:
                return processes.getString(R.string.connection_error_network);
            case 8:
                return processes.getString(R.string.connection_error_internal);
            case 9:
                return processes.getString(R.string.connection_error_invalid);
            case 10:
                return processes.getString(R.string.connection_error_misconfigured);
            case 11:
                return processes.getString(R.string.connection_error_license_check_failed);
            default:
                return processes.getString(R.string.connection_error_unknown);
        }

    }
}
