package com.bridania.master.map.pro;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the tutorial overlay once it has faded out, so the next tutorial request fades it in again.
 */
class FadeOutListener implements Animation.AnimationListener {
    final ProRootMapFragment fragment;

    FadeOutListener(ProRootMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.overlayContainer.setVisibility(View.GONE);
        fragment.fadeInDone = false;
    }
}
