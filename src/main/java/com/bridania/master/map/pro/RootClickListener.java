package com.bridania.master.map.pro;

import android.view.View;

class RootClickListener implements View.OnClickListener {
    final ProRootMapFragment fragment;

    RootClickListener(ProRootMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tutorial overlay fades out and the tutorial is marked as shown.
        fragment.hideTutorial();
        fragment.markTutorialShown();
    }
}
