/*
 * Shows each ApplicationConfiguration in the held list as a row. A row has an upper-cased name and
 * a detail line in the app's own text colour. Its background is looked up by drawable name and
 * darkens while pressed, and its logo is looked up by name the same way. The list is stored as
 * passed in, and a position doubles as its item id.
 */
package com.bridania.master.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.database.appconfig.ApplicationConfiguration;
import com.bridania.master.util.AppUtils;

import java.util.List;
import java.util.Locale;

public class AppListAdapter extends BaseDataAdapter {
    private List<ApplicationConfiguration> items;
    
    @Override
    public Object getItem(final int n) {
        return this.getAppAt(n);
    }
    
    public AppListAdapter(final List<ApplicationConfiguration> items) {
        this.items = items;
    }
    
    public ApplicationConfiguration getAppAt(final int n) {
        return this.items.get(n);
    }
    
    @Override
    public int getCount() {
        return this.items.size();
    }
    
    @Override
    public long getItemId(final int n) {
        return n;
    }
    
    @Override
    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        final ApplicationConfiguration appAt = this.getAppAt(n);
        // Only a null view is inflated. Recycled views are fully rebound below.
        if (inflate == null) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(Layout.app_list_view, viewGroup, false);
        }
        final TextView textView = (TextView)inflate.findViewById(android.R.id.text1);
        if (textView != null) {
            // Upper-casing with the English locale keeps the result independent of the device
            // locale, for example the Turkish dotted i.
            textView.setText((CharSequence)appAt.getDisplayName().toUpperCase(Locale.ENGLISH));
        }
        final TextView textView2 = (TextView)inflate.findViewById(android.R.id.text2);
        if (textView2 != null) {
            textView2.setText(appAt.getDetails());
            // The text colour must be a string Color.parseColor accepts, such as "#RRGGBB".
            textView2.setTextColor(Color.parseColor(appAt.getTextColor()));
        }
        try {
            // Background darkens while pressed
            final StateListDrawable stateListDrawable = new StateListDrawable();
            // getIdentifier returns 0 when the app package has no drawable of that name.
            final int identifier = viewGroup.getContext().getResources().getIdentifier(appAt.getBackgroundDrawableName(), "drawable", viewGroup.getContext().getApplicationInfo().packageName);
            final Drawable drawable = viewGroup.getContext().getResources().getDrawable(identifier);
            stateListDrawable.addState(new int[] { -android.R.attr.state_pressed }, drawable);
            // The pressed state draws the same background under black at alpha 0x50 of 0xFF, about
            // 31 percent.
            final LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { drawable, new ColorDrawable(Color.parseColor("#50000000")) });
            stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, (Drawable)layerDrawable);
            // The background is set only when the name resolved. Any exception in this block is
            // logged, and the row keeps its current background.
            if (identifier != 0) {
                AppUtils.setBackgroundCompat(inflate, stateListDrawable);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // A logo that fails to resolve or set is ignored silently, leaving the image as it was.
        try {
            ((ImageView)inflate.findViewById(ResourceIds.app_list_logo)).setImageResource(viewGroup.getContext().getResources().getIdentifier(appAt.getLogoDrawableName(), "drawable", viewGroup.getContext().getApplicationInfo().packageName));
        }
        catch (Exception ex2) {}
        inflate.invalidate();
        return inflate;
    }
}
