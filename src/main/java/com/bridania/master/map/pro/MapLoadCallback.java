/*
 * Completion callback that carries a reload flag and, while the fragment still has an activity,
 * posts a UiRefreshRunnable to the UI thread.
 */
package com.bridania.master.map.pro;

class MapLoadCallback implements OnTaskFinished {
    final ProRootMapFragment fragment;
    final boolean reload;

    MapLoadCallback(ProRootMapFragment fragment, boolean reload) {
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override
    public void onComplete() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new UiRefreshRunnable(this));
        }
    }
}
