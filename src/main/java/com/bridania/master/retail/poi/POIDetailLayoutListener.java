/*
 * Records the drawn heights of a POIDetailFragment's summary and full web views, and once both are
 * known decides a single time which one to show. A height is recorded only while it is still -1,
 * so only the first draw of each view counts. All state lives on the fragment: summaryHeight,
 * fullHeight, layoutDecided, isReadMoreShown and the views themselves.
 */
package com.bridania.master.retail.poi;

import android.view.View;

import com.bridania.master.profile.WebViewDrawListener;

class POIDetailLayoutListener implements WebViewDrawListener {

    final POIDetailFragment fragment;

    POIDetailLayoutListener(POIDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onDraw(View v, int w, int h) {
        if(v == fragment.summaryWebView && fragment.summaryHeight == -1) {
            fragment.summaryHeight = h;
        }

        if(v == fragment.fullWebView && fragment.fullHeight == -1) {
            fragment.fullHeight = h;
        }

        // The layout decision runs once both heights are known, and layoutDecided stops it from
        // running again.
        if (fragment.summaryHeight != -1 && fragment.fullHeight != -1 && !fragment.layoutDecided) {
            fragment.layoutDecided = true;

            // A summary no taller than the full text (e.g. 200 vs 200) leaves nothing more to
            // read, so the read-more text is hidden and its container no longer takes clicks.
            if (!(fragment.summaryHeight > fragment.fullHeight)) {
                fragment.summaryWebView.setVisibility(View.VISIBLE);
                fragment.fullWebView.setVisibility(View.GONE);
                fragment.readMoreText.setVisibility(View.GONE);
                fragment.readContainer.setClickable(false);
            } else if (fragment.useAnimation) {
                fragment.isReadMoreShown = false;
                fragment.summaryWebView.setVisibility(View.VISIBLE);
                fragment.fullWebView.setVisibility(View.GONE);
            } else {
                fragment.summaryWebView.setVisibility(View.GONE);
                fragment.fullWebView.setVisibility(View.VISIBLE);
                fragment.isReadMoreShown = true;
            }
        }
    }
}
