package com.instabug.library.internal.view;

/**
 * One frame of an AnimatedImageView: a drawable and how long it shows, in ms.
 */
public final class AnimationFrame {

    final int drawableId;
    final int duration;

    public AnimationFrame(int drawableId, int duration) {
        this.drawableId = drawableId;
        this.duration = duration;
    }

}
