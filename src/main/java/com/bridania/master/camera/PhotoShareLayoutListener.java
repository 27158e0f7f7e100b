package com.bridania.master.camera;

import android.view.ViewTreeObserver;

/**
 * Squares the image to the screen width once the layout has been done, then stops listening.
 */
class PhotoShareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhotoShareFragment fragment;

    PhotoShareLayoutListener(PhotoShareFragment fragment) {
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
