/*
 * Builds an AnimationDrawable from each AnimationFrame's drawable id and duration and sets it as
 * the image. The start and stop calls act on that drawable.
 */
package com.instabug.library.internal.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that plays a sequence of frames over and over.
 */
public class AnimatedImageView extends ImageView {

    private AnimationDrawable animation;

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call replaces the previous drawable with a new one.
     */
    public void setFrames(AnimationFrame[] frames) {
        animation = new AnimationDrawable();
        for (AnimationFrame frame : frames) {
            animation.addFrame(getResources().getDrawable(frame.drawableId), frame.duration);
        }
        setImageDrawable(animation);
    }

    /**
     * setFrames must run first; otherwise animation is null and this throws a
     * NullPointerException.
     */
    public void startFrameAnimation() {
        animation.start();
    }

    public void stopFrameAnimation() {
        animation.stop();
    }

}
