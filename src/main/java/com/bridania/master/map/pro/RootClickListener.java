package com.bridania.master.map.pro;

import android.view.View;

class RootClickListener implements View.OnClickListener {
    final ProRootMapFragment fragment;

    RootClickListener(ProRootMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The camera is reset before the saved pins are cleared.
        fragment.setCameraToCenter();
        fragment.clearSavedPins();
    }
}
