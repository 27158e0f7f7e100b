package com.bridania.master.camera;

import android.view.ViewTreeObserver;

/**
 * Squares the image to the screen width once the layout has been done, then stops listening.
 */
class ResizeOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FilterFragment fragment;

    ResizeOnLayoutListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.getView() != null) {
            fragment.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            fragment.resizeImageToScreen();
        }
    }
}
