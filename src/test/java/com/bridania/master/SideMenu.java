package com.bridania.master;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.general.NothingHereYetActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The side menu as a user taps it, on a screen that has it. */
public final class SideMenu {
    /** Taps the entry with this label; returns the intent it starts. */
    public static Intent tap(String label) {
        NothingHereYetActivity screen = Robolectric.buildActivity(NothingHereYetActivity.class).setup().get();
        ViewGroup entries = (ViewGroup) screen.findViewById(ResourceIds.main_menu_city_name_txt).getParent();
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView entry = (TextView) entries.getChildAt(i);
            if (label.contentEquals(entry.getText())) entry.performClick();
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
