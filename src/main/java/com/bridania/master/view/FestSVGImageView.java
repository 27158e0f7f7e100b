/*
 * Extends FestImageView to show an SVG asset named by the svg attribute, loaded through
 * SvgLoadTask, with its own copy of the tint settings. Construction runs FestImageView's attribute
 * pass first, then this class's field initialisers, then its own applyAttributes. That pass reads
 * the same FestView attributes into these fields and starts the load. The package-private hooks
 * let SvgLoadTask tint the background and picture with these fields. enableSoftwareLayer switches
 * rendering to software through reflection.
 */
package com.bridania.master.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bridania.master.R;
import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FestSVGImageView extends FestImageView {

    /**
     * Static, yet set by the instance initialiser, so each construction repeats the lookup; it
     * stays null only when View has no setLayerType.
     */
    private static Method setLayerTypeMethod = null;
    private String tintColorString = null;
    private String selectedColorString = null;
    private boolean isSelector = false;
    private int tintColor;
    private int selectedColor;
    private boolean applyColorToImage = false;
    private boolean applyColorToBackground2 = false;
    private Drawable image;
    private Drawable selectedImage;
    /**
     * These fields shadow FestImageView's private fields of the same names; both classes read the
     * attributes, and only this copy feeds the hooks below.
     */
    private PorterDuff.Mode tintMode;

    {

        // SRC_ATOP stays unless the tintMode text contains the mode_multiply string.
        tintMode = PorterDuff.Mode.SRC_ATOP;

        try {
            setLayerTypeMethod = View.class.getMethod("setLayerType", int.class, Paint.class);
        } catch (NoSuchMethodException e) {
            // setLayerType is not available on this platform version
        }
    }

    public FestSVGImageView(Context context) {
        super(context);
    }

    public FestSVGImageView(final Context context, final AttributeSet attrs) {
        // The three-argument parent constructor already runs FestImageView's own applyAttributes
        // before this constructor's pass.
        super(context, attrs, 0);
        if (!isInEditMode()) {
            applyAttributes(context, attrs);
        }
    }

    public FestSVGImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            applyAttributes(context, attrs);
        }
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        final TypedArray attrList = getContext().obtainStyledAttributes(attrs, R.styleable.FestView);
        final int numAttrs = attrList.getIndexCount();
        // Set before the loop, so tintColor has the session colour even without the attribute;
        // selectedColor has no such fallback and stays 0.
        tintColor = PreferenceProvider.getSessionPrefs().getMainFestColor();

        for (int i = 0; i < numAttrs; ++i) {
            final int attr = attrList.getIndex(i);
            if (attr == R.styleable.FestView_tintColor) {
                tintColor = attrList.getColor(R.styleable.FestView_tintColor, PreferenceProvider.getSessionPrefs().getMainFestColor());
            } else if (attr == R.styleable.FestView_selectedColor) {
                selectedColor = attrList.getColor(R.styleable.FestView_selectedColor, getResources().getColor(R.color.main_selected_color));
            } else if (attr == R.styleable.FestView_image) {
                image = attrList.getDrawable(R.styleable.FestView_image);
            } else if (attr == R.styleable.FestView_selectedImage) {
                selectedImage = attrList.getDrawable(R.styleable.FestView_selectedImage);
            } else if (attr == R.styleable.FestView_applyColorToBackground) {
                applyColorToBackground2 = attrList.getBoolean(R.styleable.FestView_applyColorToBackground, false);
            } else if (attr == R.styleable.FestView_applyColorToImage) {
                applyColorToImage = attrList.getBoolean(R.styleable.FestView_applyColorToImage, false);
            } else if (attr == R.styleable.FestView_isSelector) {
                isSelector = attrList.getBoolean(R.styleable.FestView_isSelector, false);
            } else if (attr == R.styleable.FestView_tintMode) {
                String mode = attrList.getString(R.styleable.FestView_tintMode);

                if (mode.contains(context.getResources().getString(ResourceIds2.mode_multiply))) {
                    tintMode = PorterDuff.Mode.MULTIPLY;
                } else {
                    tintMode = PorterDuff.Mode.SRC_ATOP;
                }
            }
        }

        // try/finally recycles the TypedArray even if reading the svg string or starting the load
        // throws.
        try {
            String asset = attrList.getString(R.styleable.FestView_svg);
            if (null != asset) {
                // Without an svg attribute no load starts, and the image set by the parent stays.
                setImageAsset(asset);
            }
        } finally {
            attrList.recycle();
        }

    }

    /**
     * Tints the background with this view's own attributes before SvgLoadTask sets the picture.
     */
    final void applyBackgroundTint() {
        // Only applyColorToBackground2 counts here, and isSelector is ignored, so the filter goes
        // straight on the current background.
        if (applyColorToBackground2 && getBackground() != null) {
            getBackground().setColorFilter(tintColor, tintMode);
        }
    }

    /**
     * Tints the picture that SvgLoadTask has just set, when applyColorToImage is on.
     */
    final void onImageLoaded() {
        if (applyColorToImage && getDrawable() != null) {
            getDrawable().setColorFilter(tintColor, tintMode);
        }
    }

    public void setImageAsset(String filename) {
        // Each call starts a new SvgLoadTask for this view, with the file name as its argument.
        new SvgLoadTask(this).execute(filename);
    }


    // switches the view to software rendering via reflection
    final void enableSoftwareLayer() {

        if (null != setLayerTypeMethod) {
            try {
                // The constant is read by reflection as well; getInt on a static field ignores the
                // View instance passed in.
                Field LAYER_TYPE_SOFTWARE = View.class.getField("LAYER_TYPE_SOFTWARE");
                int layerTypeSoftware = LAYER_TYPE_SOFTWARE.getInt(new View(getContext()));
                // The Paint is null, and any failure is logged as a warning while the view keeps
                // its current layer type.
                setLayerTypeMethod.invoke(this, layerTypeSoftware, null);
            } catch (Exception e) {
                Log.w("SVGImageView", "Unexpected failure calling setLayerType", e);
            }

        }
    }

}
