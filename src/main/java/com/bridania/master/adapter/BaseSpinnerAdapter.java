/*
 * Base for spinner adapters, where subclasses supply the text for each position and this class
 * builds the views. The closed view shows getSpinnerText, plus optional secondary text. It uses
 * either a custom layout or the platform simple spinner item, styled with theme colour, size and a
 * condensed typeface. Dropdown rows show getPrimaryText and getSecondaryText in the layout from
 * getDropDownLayoutRes, which subclasses in this package can override.
 */
package com.bridania.master.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.util.FontFace;

public abstract class BaseSpinnerAdapter extends BaseAdapter
{
    /**
     * Applies only to newly inflated closed views. Views already inflated keep the layout they
     * were built with.
     */
    private boolean useCustomLayout;
    
    @Override
    public View getDropDownView(final int n, View inflate, final ViewGroup viewGroup) {
        if (inflate == null) {
            // The dropdown layout must contain this app's text1 and text2 ids, unlike the closed
            // view, which uses the platform ids.
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.getDropDownLayoutRes(), viewGroup, false);
        }
        ((TextView)inflate.findViewById(ResourceIds.text1)).setText(this.getPrimaryText(n));
        final TextView textView = (TextView)inflate.findViewById(ResourceIds.text2);
        final CharSequence secondaryText = this.getSecondaryText(n);
        // A null secondary text hides its view. Non-null text makes it visible again, because a
        // recycled row may have been hidden.
        if (secondaryText == null) {
            textView.setVisibility(View.GONE);
        }
        else {
            textView.setText(secondaryText);
            textView.setVisibility(View.VISIBLE);
        }
        return inflate;
    }
    
    int getDropDownLayoutRes() {
        return Layout.spinner_dropdown_item;
    }
    
    /**
     * Default secondary text for the closed view. Null clears text2 when the layout has one.
     */
    public CharSequence getSpinnerSecondaryText(final int n) {
        return null;
    }
    
    @Override
    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        final Context context = viewGroup.getContext();
        if (inflate == null) {
            final LayoutInflater from = LayoutInflater.from(context);
            if (this.useCustomLayout) {
                inflate = from.inflate(Layout.spinner_item, viewGroup, false);
            }
            else {
                inflate = from.inflate(android.R.layout.simple_spinner_item, viewGroup, false);
                // The platform layout is styled only at inflation: theme colour, size in dip (unit
                // 1), and the condensed typeface.
                final TextView textView = (TextView)inflate.findViewById(android.R.id.text1);
                textView.setTextColor(this.getTextColor(context));
                textView.setTextSize(1, (float)this.getTextSize());
                textView.setTypeface(FontFace.ROBOTO_CONDENSED.getTypeface(context));
            }
        }
        final TextView textView2 = (TextView)inflate.findViewById(android.R.id.text1);
        textView2.setText(this.getSpinnerText(n));
        // In landscape the closed view's main text is hidden.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            textView2.setVisibility(View.GONE);
        }
        final TextView textView3 = (TextView)inflate.findViewById(android.R.id.text2);
        if (textView3 != null) {
            textView3.setText(this.getSpinnerSecondaryText(n));
        }
        return inflate;
    }
    
    /**
     * Reads actionBarTextColor from the context theme and returns -1 (opaque white) when the
     * attribute is missing. The TypedArray is recycled after the read.
     */
    protected int getTextColor(final Context context) {
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[] { R.attr.actionBarTextColor });
        final int color = obtainStyledAttributes.getColor(0, -1);
        obtainStyledAttributes.recycle();
        return color;
    }
    
    /**
     * Size in dip, used only on the platform layout path. Subclasses override it.
     */
    public float getTextSize() {
        return 14.0f;
    }
    
    public abstract CharSequence getPrimaryText(final int position);
    
    public abstract CharSequence getSecondaryText(final int position);
    
    public abstract CharSequence getSpinnerText(final int position);
    
    public void setUseCustomLayout(final boolean useCustomLayout) {
        this.useCustomLayout = useCustomLayout;
    }
}
