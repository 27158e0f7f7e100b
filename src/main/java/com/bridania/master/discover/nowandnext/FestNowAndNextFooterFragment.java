/*
 * Footer strip that auto-scrolls through events running now or in the next hour, or shows a
 * message when none remain or the schedule has ended. Pages come from a NowAndNextPagerAdapter
 * backed by DatabaseEventSource and opened through OpenNowAndNextListener. The adapter field is
 * inherited from BaseNowAndNextFooterFragment. Each onResume refreshes the adapter and then sets
 * the pager's visibility and the finished text; onPause stops the scrolling.
 */
package com.bridania.master.discover.nowandnext;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.IntegerIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.discover.DiscoverTimes;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.util.TimeUtils;
import com.bridania.master.view.AutoScrollViewPager;

public class FestNowAndNextFooterFragment extends BaseNowAndNextFooterFragment {

    private static final String TAG = FestNowAndNextFooterFragment.class.getSimpleName();
    private AutoScrollViewPager pager;
    private TextView finishedText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.now_and_next_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        finishedText = (TextView) view.findViewById(ResourceIds.now_and_next_finished_text);

        pager = (AutoScrollViewPager) view.findViewById(ResourceIds.now_and_next_view_pager);
        pager.setPagingInterval(getResources().getInteger(IntegerIds.AP_NOW_AND_NEXT_SPEED));
        // The inherited adapter must already exist when the view is created, since it is attached
        // here.
        pager.setAdapter(adapter);
    }

    @Override
    protected EventPagerAdapter createAdapter() {
        return new NowAndNextPagerAdapter(new DatabaseEventSource(), new OpenNowAndNextListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        pager.stopAutoScroll();
    }

    private void refreshAll() {

        // Refreshing comes first so the visibility and finished checks below read the updated
        // event count.
        adapter.refresh();
        updateVisibility();
        updateFinishedState();
    }

    protected void updateVisibility() {
        Log.d(TAG, "There are " + adapter.getCount() + " events taking place or coming up");

        // Before the cutoff the pager stays hidden even if events exist. This is the same
        // condition under which CountdownFragment shows its countdown.
        if (adapter.hasNoEvents() || DiscoverTimes.isBeforeCutoff()) {
            pager.setVisibility(View.GONE);
            pager.stopAutoScroll();
        } else {
            pager.setVisibility(View.VISIBLE);
            pager.startAutoScroll();
        }
    }

    protected void updateFinishedState() {

        long now = TimeUtils.getCurrentSeconds();
        try {
            // The returned value is compared directly with the current time in seconds.
            long endTime = DatabaseQueries.getLastScheduleDayEnd(DatabaseProvider.getActiveDatabase());

            // Cases are checked in order. First, no events after the cutoff but before the end
            // shows the no-shows text. Second, at or after the end shows the festival-over text
            // even if events remain. Otherwise the text is hidden. Example: now 5000, end 9000, no
            // events, cutoff passed gives no-shows.
            if (adapter.hasNoEvents() && !DiscoverTimes.isBeforeCutoff() && now < endTime) {
                // no upcoming events, but event not finished
                showNoShows();
                finishedText.setVisibility(View.VISIBLE);
            } else if (now >= endTime) {
                // festival is finished
                showFestOver();
                finishedText.setVisibility(View.VISIBLE);
            } else {
                finishedText.setVisibility(View.GONE);
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from the block above leaves only the finished text hidden;
            // pager visibility stays as updateVisibility set it.
            finishedText.setVisibility(View.GONE);
        }
    }

    protected void showFestOver() {
        String festivalOver = getString(ResourceIds2.now_playing_fest_over);
        if (festivalOver != null || !festivalOver.isEmpty()) {
            finishedText.setText(festivalOver);
        }
    }

    protected void showNoShows() {
        String noShows = getString(ResourceIds2.now_playing_no_shows);
        if (noShows != null || !noShows.isEmpty()) {
            finishedText.setText(noShows);
        }
    }
}
