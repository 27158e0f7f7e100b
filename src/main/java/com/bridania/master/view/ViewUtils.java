/*
 * Static view helpers: map the display's densityDpi to a ScreenDensity, tint a spinner by API
 * level, and test whether a view's tag marks it as removed.
 */
package com.bridania.master.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;

import com.bridania.master.R;
import com.bridania.master.ResourceIds2;

public class ViewUtils {
	
	private static final String TAG = ViewUtils.class.getSimpleName();
	
	public static ScreenDensity getDensity(Context c){
		// This throws IllegalArgumentException for a density that ScreenDensity does not list.
		ScreenDensity d = ScreenDensity.fromDensityDpi(c.getResources().getDisplayMetrics().densityDpi);
		return d;
	}
	
	@SuppressWarnings("deprecation")
	public static void tintSpinner(Spinner spinner, Resources res) {		
		// Lollipop and later use a tint list; older releases put a color filter on the existing
		// background drawable.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			spinner.setBackgroundTintList(res.getColorStateList(R.color.spinner_arrow));
		}
		else {
			Drawable drawable = spinner.getBackground();
			drawable.setColorFilter(res.getColor(R.color.actionbar_color), PorterDuff.Mode.SRC_ATOP);
			spinner.setBackgroundDrawable(drawable);
		}
	}	
	
	public static boolean isViewRemoved(View view) {
		String tag = null;
		
		try {
			// A tag that is not a string is logged and counts as not removed, as does a null tag.
			tag = (String) view.getTag();
		} catch (ClassCastException e) {
			Log.w(TAG, "Tag was not a string, " +
					   "ViewUtils can only check for string keys",
					   e);
		}
		
		// True only when the tag equals the view_removed string resource.
		return tag != null && 
			   tag.equals(view.getContext().getString(ResourceIds2.view_removed));
	}
}
