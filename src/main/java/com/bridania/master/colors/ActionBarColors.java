package com.bridania.master.colors;

import android.content.Context;

import com.bridania.master.R;
import com.bridania.master.device.PreferenceProvider;

/**
 * Colours of the action bar and of what is drawn in the action bar's colour.
 */
public class ActionBarColors {

    /**
     * The festival's main colour when the settings override the action bar colour, else the
     * colour resource actionbar_background.
     */
    public static int getActionBarColor(Context context) {
        if (PreferenceProvider.getSessionPrefs().isOverrideDispatchActionbarColor()) {
            return PreferenceProvider.getSessionPrefs().getMainFestColor();
        }
        return context.getResources().getColor(R.color.actionbar_background);
    }

    /**
     * Tint of the action bar's menu icons.
     */
    public static int getIconColor(Context context) {
        return context.getResources().getColor(R.color.actionbar_color);
    }

    /**
     * Text colour of a list row whose event is in the user's schedule.
     */
    public static int getScheduledItemColor(Context context) {
        return context.getResources().getColor(R.color.lineup_list_item_scheduled);
    }
}
