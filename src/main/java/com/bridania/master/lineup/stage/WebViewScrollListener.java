/*
 * Decides, once per resume, whether the stage description needs a read-more toggle. Each
 * description web view reports a vertical offset when it draws, and the first value from each is
 * kept in the fragment. Once both are known, the views are set up a single time, guarded by
 * scrollMeasured, which onResume clears.
 */
package com.bridania.master.lineup.stage;

import android.view.View;

import com.bridania.master.profile.WebViewDrawListener;

class WebViewScrollListener implements WebViewDrawListener {

    final StageFragment fragment;

    WebViewScrollListener(StageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDraw(View view, int x, int y) {
        // Only the first offset from each view counts; -1 marks a view not seen yet.
        if (view == fragment.shortDescriptionView && fragment.shortScrollY == -1) {
            fragment.shortScrollY = y;
        }
        if (view == fragment.fullDescriptionView && fragment.fullScrollY == -1) {
            fragment.fullScrollY = y;
        }


        // Waits until both views have reported, and then acts at most once.
        if (fragment.shortScrollY == -1 || fragment.fullScrollY == -1 || fragment.scrollMeasured){
            return;
        } else {
            fragment.scrollMeasured=true;

            // When the short view's offset is not larger than the full view's (for example, 0 and
            // 0), only the short view stays, and the read-more text and its tap are turned off.
            if ((fragment.shortScrollY <= fragment.fullScrollY)) { // Nothing to toggle, show one view only
                fragment.shortDescriptionView.setVisibility(View.VISIBLE);
                fragment.fullDescriptionView.setVisibility(View.GONE);
                fragment.readMoreText.setVisibility(View.GONE);
                fragment.readContainer.setClickable(false);
            } else { // Short/Long different toggle
                // When the offsets differ, collapsible mode starts on the short view with expanded
                // false, and the other mode shows the full view with expanded true.
                if(fragment.isCollapsible) {
                    fragment.expanded = false;
                    fragment.shortDescriptionView.setVisibility(View.VISIBLE);
                    fragment.fullDescriptionView.setVisibility(View.GONE);
                } else {
                    fragment.shortDescriptionView.setVisibility(View.GONE);
                    fragment.fullDescriptionView.setVisibility(View.VISIBLE);
                    fragment.expanded = true;
                }
            }
        }
    }
}
