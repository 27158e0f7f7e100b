package com.bridania.master;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The side menu as a user uses it: the home screen's entry with a label, tapped. */
public final class SideMenu {
    /** Taps the entry and returns the intent of the screen that it starts. */
    public static Intent tap(String label) {
        View root = Robolectric.buildActivity(LandingActivity.class).setup().get().getWindow().getDecorView();
        find(root, label).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }
}
