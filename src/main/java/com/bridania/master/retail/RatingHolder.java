/*
 * Draws a row of star images for a rating, inflating either a detail or a list star layout as a
 * child and recoloring every star on each update. XML attributes choose detail mode and whether to
 * tint, and a main preference for custom rating graphics turns the tint off. setRating tints
 * filled stars with the session's main color and setRatingColor with a given hex color. Both
 * expect the first child to be a ViewGroup of star ImageViews.
 */
package com.bridania.master.retail;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.device.PreferenceProvider;

public class RatingHolder extends RelativeLayout {

    private boolean applyTint;
    private boolean detailMode;
    private boolean globalTintEnabled;

    public RatingHolder(Context context) {
        super(context);
        // Setup is skipped in the layout editor, so no preferences are read and no stars are
        // inflated there.
        if (!isInEditMode())
            applyAttributes(context, null);
    }

    public RatingHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            applyAttributes(context, attrs);
    }

    public RatingHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attributeSet) {
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.RatingHolder);
        final int N = a.getIndexCount();

        // Defaults used when the attributes are absent: tint on and list mode.
        applyTint = true;
        detailMode = false;
        // When custom rating graphics are enabled, filled stars lose any color filter and empty
        // stars take the no-tint unselected color.
        globalTintEnabled = PreferenceProvider.getMainPrefs().hasCustomRatingGraphics();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.RatingHolder_ratingDetailMode)
                detailMode = a.getBoolean(R.styleable.RatingHolder_ratingDetailMode, false);
            else if (attr == R.styleable.RatingHolder_applyTint) {
                applyTint = a.getBoolean(R.styleable.RatingHolder_applyTint, true);
            }
        }
        // The TypedArray must be recycled once its values are read.
        a.recycle();

        // The chosen layout is inflated into this view, so setRating and setRatingColor read
        // getChildAt(0) as the star group.
        if (detailMode)
            inflater.inflate(Layout.rating_holder_detail, this);
        else {
            inflater.inflate(Layout.rating_holder_list, this);
        }
    }

    /**
     * rating is the count of filled stars from the left; zero or less fills none, and a value at
     * or above the child count fills all. Example: rating 3 in a five-star group fills stars 0 to
     * 2 and leaves 3 and 4 empty.
     */
    public void setRating(int rating) {
        ViewGroup starViewGroup = (ViewGroup) getChildAt(0);
        updateStars(rating, starViewGroup);
    }

    public void updateStars(int rating, ViewGroup starViewGroup) {
        int loop = starViewGroup.getChildCount();
        ImageView imageView;
        for (int i = 0; i < loop; i++) {
            View child = starViewGroup.getChildAt(i);
            // Every child is made visible, including children that are not images.
            child.setVisibility(VISIBLE);
            if (child instanceof ImageView) {
                imageView = (ImageView)child;

                if (i < rating) {
                    imageView.setImageResource(detailMode ? R.drawable.rating_full_star_detail : R.drawable.rating_full_star_list);
                    // Filled stars are multiplied by the session's main color only when tinting is
                    // on and custom graphics are off; otherwise any earlier filter is cleared.
                    if (applyTint && !globalTintEnabled) {
                        ((ImageView) child).setColorFilter(PreferenceProvider.getSessionPrefs().getMainFestColor(), PorterDuff.Mode.MULTIPLY);
                    } else {
                        ((ImageView) child).clearColorFilter();
                    }
                } else {
                    // Empty stars always get a filter, using the unselected color or its no-tint
                    // variant.
                    imageView.setImageResource(detailMode ? R.drawable.rating_full_star_detail_u : R.drawable.rating_full_star_list_u);
                    if (applyTint && !globalTintEnabled){
                        ((ImageView) child).setColorFilter(getResources().getColor(R.color.rating_star_unselected), PorterDuff.Mode.MULTIPLY);
                    } else {
                        ((ImageView) child).setColorFilter(getResources().getColor(R.color.rating_star_unselected_no_tint), PorterDuff.Mode.MULTIPLY);
                    }
                }

            }
        }
    }

    /**
     * colorHex must be in a form Color.parseColor accepts, or it throws when a filled star is
     * tinted.
     */
    public void setRatingColor(int rating, String colorHex) {
        ViewGroup starViewGroup = (ViewGroup) getChildAt(0);
        updateStarColors(rating, colorHex, starViewGroup);
    }

    public void updateStarColors(int rating, String colorHex, ViewGroup starViewGroup) {
        int loop = starViewGroup.getChildCount();
        ImageView imageView;
        for (int i = 0; i < loop; i++) {
            View child = starViewGroup.getChildAt(i);
            child.setVisibility(VISIBLE);
            if (child instanceof ImageView) {
                imageView = (ImageView) child;

                if (i < rating) {
                    imageView.setImageResource(detailMode ? R.drawable.rating_full_star_detail : R.drawable.rating_full_star_list);
                    // SRC_ATOP paints the given color over the star's opaque pixels, where
                    // setRating multiplies instead.
                    if (applyTint && !globalTintEnabled) {
                        ((ImageView) child).setColorFilter(Color.parseColor(colorHex), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        ((ImageView) child).clearColorFilter();
                    }
                } else {
                    imageView.setImageResource(detailMode ? R.drawable.rating_full_star_detail_u : R.drawable.rating_full_star_list_u);
                    if (applyTint && !globalTintEnabled){
                        ((ImageView) child).setColorFilter(getResources().getColor(R.color.rating_star_unselected), PorterDuff.Mode.MULTIPLY);
                    } else {
                        ((ImageView) child).setColorFilter(getResources().getColor(R.color.rating_star_unselected_no_tint), PorterDuff.Mode.MULTIPLY);
                    }
                }

            }
        }
    }

}
