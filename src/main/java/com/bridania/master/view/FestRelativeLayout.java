/*
 * Colours a RelativeLayout from FestView attributes read once at inflation, in the same order as
 * FestLinearLayout. It parses the colours, with session and resource fallbacks. It then sets a
 * state-list or flat-colour background, choosing setBackground or setBackgroundDrawable by SDK
 * level, and wraps or tints that background when applyColorToImage is set. Both constructors that
 * take attributes apply them, except in the layout editor. No fields hold state.
 */
package com.bridania.master.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bridania.master.R;
import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;

public class FestRelativeLayout extends RelativeLayout {
    public FestRelativeLayout(Context context) {
        super(context);
    }

    public FestRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            applyAttributes(context, attrs);
        }
    }

    public FestRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            applyAttributes(context, attrs);
        }
    }

    @TargetApi(16)
    private void applyAttributes(Context context, AttributeSet attrs) {
        String tintColorString = null;
        String selectedColorString = null;
        boolean applyColorToBackground = false;
        boolean applyColorToImage = false;
        boolean isSelector = false;
        // MULTIPLY by default; tintMode text containing the mode_src_atop string switches it to
        // SRC_ATOP.
        PorterDuff.Mode tintMode = PorterDuff.Mode.MULTIPLY;

        final TypedArray attrList = context.obtainStyledAttributes(attrs, R.styleable.FestView);
        final int numAttrs = attrList.getIndexCount();

        // Only attributes present in the XML are visited, so unset flags stay false and the
        // colours take the fallbacks below.
        for (int i = 0; i < numAttrs; ++i) {
            final int attr = attrList.getIndex(i);
            if (attr == R.styleable.FestView_tintColor) {
                tintColorString = attrList.getString(R.styleable.FestView_tintColor);
            } else if (attr == R.styleable.FestView_selectedColor) {
                selectedColorString = attrList.getString(R.styleable.FestView_selectedColor);
            } else if (attr == R.styleable.FestView_applyColorToBackground) {
                applyColorToBackground = attrList.getBoolean(R.styleable.FestView_applyColorToBackground, false);
            } else if (attr == R.styleable.FestView_applyColorToImage) {
                applyColorToImage = attrList.getBoolean(R.styleable.FestView_applyColorToImage, false);
            } else if (attr == R.styleable.FestView_isSelector) {
                isSelector = attrList.getBoolean(R.styleable.FestView_isSelector, false);
            } else if (attr == R.styleable.FestView_tintMode) {
                String mode = attrList.getString(R.styleable.FestView_tintMode);

                if (mode.contains(context.getResources().getString(ResourceIds2.mode_src_atop))) {
                    tintMode = PorterDuff.Mode.SRC_ATOP;
                }
            }
        }

        attrList.recycle();

        int tintColor;

        if (tintColorString != null) {
            // Text that parseColor can't read throws IllegalArgumentException out of the
            // constructor.
            tintColor = Color.parseColor(tintColorString);
        } else {
            tintColor = PreferenceProvider.getSessionPrefs().getMainFestColor();
        }

        int selectedColor;

        if (selectedColorString != null) {
            selectedColor = Color.parseColor(selectedColorString);
        } else {
            selectedColor = context.getResources().getColor(R.color.main_selected_color);
        }

        if (isSelector && applyColorToBackground) {
            StateListDrawable selector;
            try {
                // The state list is built from selectedColor and tintColor, in that order.
                selector = AppUtils.createStateListDrawable(selectedColor, tintColor);

                // setBackground exists from Jelly Bean (API 16) on; older versions take the
                // setBackgroundDrawable branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    setBackground(selector);
                } else {
                    setBackgroundDrawable(selector);
                }
            } catch (Exception e) {
                // A failure is printed and the layout keeps its old background.
                e.printStackTrace();
            }
        } else if (applyColorToBackground) {
            // The flat colour replaces whatever background the layout had.
            setBackgroundColor(tintColor);
        }

        // The image flags act on the background set above, wrapping it in a TintedLayerDrawable
        // with tintMode.
        if (isSelector && applyColorToImage) {
            // prepare selector drawable
            Drawable selector;
            try {
                selector = new TintedLayerDrawable(new Drawable[]{this.getBackground()}, selectedColor, tintColor, tintMode);

                AppUtils.setBackgroundCompat(this, selector);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The null check covers a layout with no background when neither background flag was set.
        if (applyColorToImage && getBackground() != null) {
            // prepare shared drawable
            getBackground().setColorFilter(tintColor, tintMode);
        }
    }
}
