/*
 * Keeps the fragment's overlay container visible at both the start and the end of a fade, and
 * records in the shared fadeInDone flag that the fade has finished.
 */
package com.bridania.master.map.pro;

import android.view.View;
import android.view.animation.Animation;

class FadeAnimationListener implements Animation.AnimationListener {
    final ProRootMapFragment fragment;

    FadeAnimationListener(ProRootMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Once a fade has finished, any later start cancels itself, though the container is still
        // made visible just below.
        if (fragment.fadeInDone)
            animation.cancel();
        fragment.overlayContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.overlayContainer.setVisibility(View.VISIBLE);
        fragment.fadeInDone = true;
    }
}
