/*
 * Tints an ImageView's background and image from FestView attributes and keeps the settings in
 * fields, so later changes through the overridden setters are tinted again. applyAttributes reads
 * the XML once and calls refreshTint. applyBackgroundTint either wraps the background in a
 * TintedLayerDrawable or adds a colour filter. applyImageTint can wrap the image, then filter it.
 * The plain setters only store values, so a caller sets colours or flags and then calls
 * refreshTint. setSelected switches between the image and selectedImage drawables, which pass
 * through the same tinting.
 */
package com.bridania.master.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bridania.master.R;
import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;

public class FestImageView extends ImageView {
    private String tintColorString = null;
    private String selectedColorString = null;
    private boolean isSelector = false;
    /**
     * tintColor and selectedColor stay 0 unless their attribute is present or a setter is called,
     * since the loop only visits attributes that are set.
     */
    private int tintColor;
    private int selectedColor;
    private boolean applyColorToImage = false;
    private boolean applyColorToBackground = false;
    /**
     * image and selectedImage are the drawables that setSelected switches between; either may be
     * null.
     */
    private Drawable image;
    private Drawable selectedImage;
    /**
     * SRC_ATOP stays unless the tintMode text contains the mode_multiply resource string, which
     * gives MULTIPLY.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_ATOP;


    public FestImageView(Context context) {
        super(context);
    }

    public FestImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            applyAttributes(context, attrs);
        }
    }

    public FestImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            applyAttributes(context, attrs);
        }
    }

    public void loadImage(String url, int defaultRes) {
        AppUtils.executeTask(new ImageLoadTask(this, defaultRes), new String[]{url});
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        final TypedArray attrList = getContext().obtainStyledAttributes(attrs, R.styleable.FestView);
        final int numAttrs = attrList.getIndexCount();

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
                applyColorToBackground = attrList.getBoolean(R.styleable.FestView_applyColorToBackground, false);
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

        attrList.recycle();

        // The base constructors have already loaded the layout's src and background by now, so
        // those are what get tinted.
        refreshTint();
    }

    public void refreshTint() {
        applyBackgroundTint();
        applyImageTint();
    }

    private void applyBackgroundTint() {
        if (isSelector && applyColorToBackground) {
            if (getBackground() != null) {
                // Each call wraps whatever background is current, including a wrapper set by an
                // earlier call.
                final TintedLayerDrawable newBackground = new TintedLayerDrawable(new Drawable[]{this.getBackground()}, selectedColor, tintColor, tintMode);
                AppUtils.setBackgroundCompat(this, newBackground);
            }
        } else if (applyColorToBackground) {
            if (getBackground() != null) {
                getBackground().setColorFilter(tintColor, tintMode);
            }
        }
    }

    private void applyImageTint() {
        if (isSelector && applyColorToImage) {
            if (getDrawable() != null) {
                // mutate() gives the drawable its own state, so the wrapper and filter don't reach
                // other views sharing the resource. super.setImageDrawable skips the override,
                // which would run applyImageTint again on the wrapper.
                final TintedLayerDrawable newDrawable = new TintedLayerDrawable(new Drawable[]{this.getDrawable().mutate()}, selectedColor, tintColor, tintMode);
                super.setImageDrawable(newDrawable);
            }
        }

        // This also runs right after the selector step, so with both flags set the colour filter
        // goes on the new TintedLayerDrawable.
        if (applyColorToImage) {
            if (getDrawable() != null) {
                this.getDrawable().setColorFilter(tintColor, tintMode);
            }

        }
    }

    /**
     * These setters only store the value, which takes effect at the next refreshTint or tinted
     * setter call.
     */
    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setSelectedColorString(String selectedColorString) {
        this.selectedColorString = selectedColorString;
    }

    public void setIsSelector(boolean isSelector) {
        this.isSelector = isSelector;
    }

    public void setApplyColorToImage(boolean applyColorToImage) {
        this.applyColorToImage = applyColorToImage;
    }

    public void setApplyColorToBackground(boolean applyColorToBackground) {
        this.applyColorToBackground = applyColorToBackground;
    }

    /**
     * Each background and image override calls the base setter first, so the tint step sees the
     * new drawable; an absent drawable is skipped.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setBackground(Drawable background) {
        super.setBackground(background);
        applyBackgroundTint();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        applyBackgroundTint();
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        applyBackgroundTint();
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        applyBackgroundTint();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        applyImageTint();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyImageTint();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        applyImageTint();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        applyImageTint();
    }

    @Override
    public void setSelected(boolean selected) {
        // Selected with a selectedImage shows that drawable, otherwise image is shown when set,
        // and with neither nothing changes. For example, selected false with image null leaves the
        // drawable untouched. Both go through setImageDrawable, so they are tinted too.
        super.setSelected(selected);
        if (selected && selectedImage != null) {
            setImageDrawable(selectedImage);
        } else if (image != null) {
            setImageDrawable(image);
        }
    }

}
