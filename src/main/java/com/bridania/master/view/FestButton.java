package com.bridania.master.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.bridania.master.R;
import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.FontFace;

/**
 * Button styled from the FestView attributes: tinted background, tint color on text, and a
 * FontFace typeface.
 */
public class FestButton extends Button {
    public FestButton(Context context) {
        super(context);
    }

    public FestButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor applies the FestView attributes. They are skipped in the layout
        // editor preview.
        if (!isInEditMode()) {
            applyAttributes(context, attrs);
        }
    }

    public FestButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        String tintColorString = null;
        String selectedColorString = null;
        boolean applyColorToBackground = false;
        boolean applyColorToImage = false;
        boolean isSelector = false;
        boolean applyColorToText = false;
        // An unknown typeface code falls back to ROBOTO_REGULAR further down.
        int typeface = 1;
        // Stays MULTIPLY unless the tintMode string contains the mode_src_atop resource text.
        PorterDuff.Mode tintMode = PorterDuff.Mode.MULTIPLY;

        final TypedArray attrList = context.obtainStyledAttributes(attrs, R.styleable.FestView);
        final int numAttrs = attrList.getIndexCount();

        // getIndexCount and getIndex visit only attributes set in XML, so unset ones keep the
        // defaults above.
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
            } else if (attr == R.styleable.FestView_applyColorToText) {
                applyColorToText = attrList.getBoolean(R.styleable.FestView_applyColorToText, false);
            } else if (attr == R.styleable.FestView_typeface) {
                typeface = attrList.getInt(R.styleable.FestView_typeface, 1);
            } else if (attr == R.styleable.FestView_tintMode) {
                String mode = attrList.getString(R.styleable.FestView_tintMode);

                if (mode.contains(context.getResources().getString(ResourceIds2.mode_src_atop))) {
                    tintMode = PorterDuff.Mode.SRC_ATOP;
                }
            }
        }

        // The TypedArray must not be read after recycle. All values are copied into locals before
        // this point.
        attrList.recycle();

        int tintColor;

        if (tintColorString != null) {
            // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything it cannot parse.
            tintColor = Color.parseColor(tintColorString);
        } else {
            // Without an XML tint, the session's main color is used.
            tintColor = PreferenceProvider.getSessionPrefs().getMainColor();
        }

        int selectedColor;

        if (selectedColorString != null) {
            selectedColor = Color.parseColor(selectedColorString);
        } else {
            selectedColor = context.getResources().getColor(R.color.main_selected_color);
        }

        // if both selector and apply background are true, create bg selector
        if (isSelector && applyColorToBackground) {

            if (getBackground() != null) {
                // Wraps the current background with the selected and normal colors, so the state
                // colors follow the existing shape.
                AppUtils.setBackgroundCompat(this, new TintedLayerDrawable(new Drawable[]{getBackground()}, selectedColor, tintColor, tintMode));
            }

        } else if (applyColorToBackground && getBackground() != null) {
            getBackground().setColorFilter(tintColor, tintMode);
        }

        // A Button has no separate image, so the image options act on the background.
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

        // Runs after the selector wrap, so the filter lands on the TintedLayerDrawable when one
        // was applied.
        if (applyColorToImage) {
            // prepare shared drawable
            getBackground().setColorFilter(tintColor, tintMode);
        }

        FontFace face = FontFace.fromCode(typeface);
        if (face == null) {
            face = FontFace.ROBOTO_REGULAR;
        }

        setTypeface(face.getTypeface(context));

        if (applyColorToText) {
            setTextColor(tintColor);
        }
    }

}
