/*
 * On attach the view posts an AnimationStarter with its background, or with null when the
 * background is not an AnimationDrawable.
 */
package com.bridania.master.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that starts its frame-animation background once it is on screen.
 */
public class AnimationStarterImageView extends ImageView {

    public AnimationStarterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Drawable background = getBackground();
        // Posting runs the start on a later pass of the view's message queue, after attaching has
        // returned.
        post(new AnimationStarter(this, background instanceof AnimationDrawable ? (AnimationDrawable) background : null));
    }
}
