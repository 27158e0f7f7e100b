/*
 * Keeps the day spinner in step with scrolling in whole-list mode. It finds which day's separator
 * range holds the first visible row and selects that day without moving the list.
 */
package com.bridania.master.lineup.whenwhere;

import android.widget.AbsListView;

class WhenScrollListener  implements AbsListView.OnScrollListener {
    final WhenFragment fragment;

    WhenScrollListener(WhenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if (!fragment.useSelectedDay && fragment.hasSpinner()) {
            for (int i = 0; i < fragment.separatorPositions.size(); i++) {

                int start = fragment.separatorPositions.get(i);
                // Each day runs from its separator to the next, and the last runs to the final
                // row. With separators 0, 12 and 30, a first visible row of 15 selects day 1.
                int end = (fragment.separatorPositions.size() > i + 1) ? fragment.separatorPositions.get(i + 1) : totalItemCount - 1;
                if (firstVisibleItem >= start && firstVisibleItem < end) {

                    if(fragment.getSelectedDayPosition() != i) {
                        fragment.setSelectedDay(i, false);
                    }
                    break;
                }
            }
        }
    }
}
