/*
 * Receives the downloaded map URL; when it is non-empty and the fragment is still attached, it
 * loads the URL and hides the progress panel.
 */
package com.bridania.master.map.basic;

import android.view.View;

import com.bridania.master.map.update.MapUrlListener;

class BasicMapUrlListener implements MapUrlListener {
    final BasicMapFragment fragment;

    BasicMapUrlListener(BasicMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUrlReady(String path) {
        if (path != null && !"".equalsIgnoreCase(path) && fragment.getActivity() != null){
            this.fragment.loadUrl(path);
            this.fragment.progressRoot.setVisibility(View.GONE);
        }
    }
}
