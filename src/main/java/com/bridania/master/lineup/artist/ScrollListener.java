/*
 * Decides how the artist description is shown once both of its web views have reported a value
 * through onDraw. The first t from the summary view and from the unread view is kept on the
 * fragment, with -1 meaning not yet reported. When both are set, and only once thanks to
 * reloadPending, the summary stays if its value is not larger; otherwise the fragment keeps the
 * single web view and marks the description expanded, or switches to the unread view and marks it
 * collapsed.
 */
package com.bridania.master.lineup.artist;

import android.view.View;

import com.bridania.master.profile.WebViewDrawListener;

class ScrollListener implements WebViewDrawListener{

    final ArtistDetailFragment fragment;

    ScrollListener(ArtistDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDraw(View v, int l, int t) {


        if (v == fragment.aboutWebViewSummary && fragment.pendingMenuState == -1) {
            fragment.pendingMenuState = t;
        }

        if (v == fragment.aboutWebViewUnread && fragment.pendingScrollState == -1) {
            fragment.pendingScrollState = t;
        }

        // both views have reported a value
        if (fragment.pendingMenuState != -1 && fragment.pendingScrollState != -1) {
            if (!fragment.reloadPending) {

                fragment.reloadPending = true;

                // For example, summary 200 and unread 350 keep the summary and hide the read-more
                // control.
                if (fragment.pendingMenuState <= fragment.pendingScrollState) {
                    fragment.aboutWebViewSummary.setVisibility(View.VISIBLE);
                    fragment.aboutWebViewUnread.setVisibility(View.GONE);
                    fragment.readMoreText.setVisibility(View.GONE);
                    fragment.readMoreContainer.setClickable(false);
                }
                else if (fragment.useSingleWebView) {
                    fragment.descriptionCollapsed = false;
                    fragment.aboutWebViewSummary.setVisibility(View.VISIBLE);
                    fragment.aboutWebViewUnread.setVisibility(View.GONE);
                } else {
                    fragment.aboutWebViewSummary.setVisibility(View.GONE);
                    fragment.aboutWebViewUnread.setVisibility(View.VISIBLE);
                    fragment.descriptionCollapsed = true;
                }
            }
        }

    }


}
