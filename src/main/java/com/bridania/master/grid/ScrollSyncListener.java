package com.bridania.master.grid;

import android.widget.HorizontalScrollView;

/**
 * A scroll listener for keeping a pair of horizontal and vertical scroll views
 * synchronized in their scrolling, assumes the views are duplicated: A & B
 */
class ScrollSyncListener implements ScrollListener {
    /**
     * Pairs are matched by reference, and a scroll event from any view outside the two pairs is
     * ignored.
     */
    final GridViewFragment fragment;
    final HorizExtScrollView horizScrollA;
    final HorizontalScrollView horizScrollB;
    final VertExtScrollView vertScrollA;
    final VertExtScrollView vertScrollB;

    ScrollSyncListener(GridViewFragment fragment,
                              HorizExtScrollView horizScrollA,
                              HorizontalScrollView horizScrollB,
                              VertExtScrollView vertScrollA,
                              VertExtScrollView vertScrollB) {
        this.fragment = fragment;
        this.horizScrollA = horizScrollA;
        this.horizScrollB = horizScrollB;
        this.vertScrollA = vertScrollA;
        this.vertScrollB = vertScrollB;
    }

    // one scroll view of a pair has moved, scroll its counterpart to match
    @Override
    public void onHorizontalScroll(HorizExtScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (scrollView == horizScrollA) {
            // Calling scrollTo on a view already at x, y leaves it in place, which ends the
            // back-and-forth between the pair.
            horizScrollB.scrollTo(x, y);
        }
        else if (scrollView == horizScrollB) {
            horizScrollA.scrollTo(x, y);
        }
    }

    @Override
    public void onVerticalScroll(VertExtScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (scrollView == vertScrollA) {
            vertScrollB.scrollTo(x, y);
        }
        else if (scrollView == vertScrollB) {
            vertScrollA.scrollTo(x, y);
        }
    }
}
