/*
 * Extends ActivityDelegate with an optional options-menu entry for the wrapper activities. The
 * menu and item ids are resolved by name at runtime against the host activity's package. Creating
 * the menu adds the entry only while the SDK reports that it is enabled, and selecting the entry
 * invokes the SDK.
 */
package com.instabug.wrapper.support.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.instabug.library.ActivityDelegate;

class SupportMenuDelegate extends ActivityDelegate {

    private final Activity activity;

    public SupportMenuDelegate(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // The support menu is only inflated while the SDK is enabled
        if (com.instabug.library.InstabugSdk.getInstance().isEnabled()) {
            final Resources resources = activity.getResources();
            MenuInflater menuInflater = activity.getMenuInflater();
            // getIdentifier looks the menu resource up by name in the activity's package, and the
            // inflated items join the menu that the activity passed in.
            menuInflater.inflate(resources.getIdentifier("instabug_support_activity_menu", "menu", activity.getPackageName()), menu);
            MenuItem menuItem = menu.findItem(resources.getIdentifier("invoke_instabug_menu_item", "id", activity.getPackageName()));
            menuItem.setVisible(true);
        }

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        final Resources resources = activity.getResources();
        if (item.getItemId() == resources.getIdentifier("invoke_instabug_menu_item", "id", activity.getPackageName())) {
            com.instabug.library.InstabugSdk.getInstance().invoke();
            // Returning true marks the item as handled, so the wrapper activities skip
            // super.onOptionsItemSelected.
            return true;
        }

        // Any other item is left for the activity to handle.
        return false;
    }

}
