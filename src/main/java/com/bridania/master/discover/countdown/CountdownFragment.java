package com.bridania.master.discover.countdown;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.discover.DiscoverTimes;
import com.bridania.master.util.TimeUtils;
import com.bridania.master.view.ViewUtils;

/**
 * Rotates a ViewFlipper between a countdown to the DiscoverTimes cutoff, a buy-tickets panel and a
 * hashtag panel. The countdown panel is added only while the cutoff is still ahead.
 */
public class CountdownFragment extends Fragment {

    protected CountdownTicker countdownTicker;
    protected ViewFlipper flipper;

    protected View countdownView;

    private static final String TAG = CountdownFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.countdown_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flipper = (ViewFlipper) view.findViewById(ResourceIds.countdown_view_flipper);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Visibility is checked again on every resume because the cutoff can pass while the
        // fragment is paused. The ticker runs only while the fragment is visible and resumed.
        if (!isCountdownVisible()) {
            Log.d(TAG, "Countdown is being hidden");
            flipper.setVisibility(View.GONE);
        } else {
            Log.d(TAG, "Countdown is set visible");
            flipper.setVisibility(View.VISIBLE);
            startCountdown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The ticker is dropped, not just cancelled, so the next startCountdown builds a new one
        // from the current remaining time.
        stopCountdown();
    }

    // should override if you want to add a different number of views/order of views
    protected void setupViews() {

        if (!isCountdownVisible()) {
            Log.d(TAG, "Countdown is being hidden");
            flipper.setVisibility(View.GONE);
        } else {
            Log.d(TAG, "Countdown is set visible");
            flipper.setVisibility(View.VISIBLE);
        }

        // The order of these calls sets the flipper order: countdown, then tickets, then hashtag.
        addCountdownView();
        addBuyTicketsView();
        addTwitterHashView();
        // Flipping starts only when at least two panels were added.
        if (flipper != null && flipper.getChildCount() > 1) {
            flipper.startFlipping();
        }
    }

    protected void addBuyTicketsView() {
        // The view is inflated with no parent, so flipper.addView supplies its layout params.
        View view = getLayoutInflater(getArguments()).inflate(Layout.buy_tickets_layout, null, false);
        if (shouldShowBuyTickets(view)) {
            view.setOnClickListener(new TicketsClickListener(this));
            flipper.addView(view);
        }
    }

    /**
     * Checks for when the URL is empty (not set or no URL) or when the view should be removed. If
     * false is returned by this method, flipper will not display the view.
     *
     * @param view The ticket view
     * @return true if view should be shown, false otherwise
     */
    protected boolean shouldShowBuyTickets(View view) {
        String url = PreferenceProvider.getSessionPrefs().getTicketUrl();

        boolean showBuyTicketsView = false;

        if(url != null && !url.isEmpty() && !ViewUtils.isViewRemoved(view) && !PreferenceProvider.getSessionPrefs().isHideTicketsInCountdown()) {
            showBuyTicketsView = true;
        }

        return showBuyTicketsView;
    }

    protected void addCountdownView() {
        if (isCountdownVisible()) {
            countdownView = getLayoutInflater(getArguments()).inflate(Layout.count_down_layout, null, false);

            flipper.addView(countdownView);
        }
    }

    public void startCountdown() {
        // Adds the countdown panel if setupViews did not, which happens when isCountdownVisible
        // returned false at that time.
        if (countdownView == null) {
            addCountdownView();
        }
        if (countdownTicker == null) {
            // The ticker looks up its text views inside the flipper, so the countdown panel has to
            // be added before this line.
            countdownTicker = new CountdownTicker(getRemainingMillis(), flipper, new FragmentFinishListener(this));
        }
        countdownTicker.start();
    }

    public void stopCountdown() {
        if (countdownTicker != null) {
            countdownTicker.cancel();
            countdownTicker = null;
        }
    }

    /**
     * This determines whether or not the countdown should be visible.
     *
     * @return true if the cutoff time has not occurred
     */
    protected boolean isCountdownVisible() {
        return DiscoverTimes.isBeforeCutoff();
    }

    /**
     * @return the number of milliseconds remaining until the cutoff time
     */
    protected long getRemainingMillis() {
        // The cutoff is in milliseconds and the current time is in seconds; 1000L keeps the
        // product in long. For example, cutoff 1,000,000,000 ms at 999,000 s leaves 1,000,000 ms.
        // The result is zero or negative once the cutoff has passed.
        return DiscoverTimes.getCutoffMillis() - (TimeUtils.getCurrentSeconds() * 1000L);
    }

    protected void onCountdownFinished() {
        // Called when the countdown is finished; subclasses may override it.
    }

    private void addTwitterHashView() {
        String twitterHashTag = PreferenceProvider.getFeaturePrefs().getTwitterHashtag();
        View view = getLayoutInflater(getArguments()).inflate(Layout.twitter_hash_layout, null, false);
        // An empty tag hides the panel. A null tag would throw on length().
        if (canShowTwitterHash(view) && twitterHashTag.length() != 0) {
            // A '#' is added only when the tag contains none anywhere: "fest" becomes "#fest", but
            // "a#b" is left as it is.
            if (!twitterHashTag.contains("#")) {
                twitterHashTag = "#" + twitterHashTag;
            }
            TextView twitterHashTagTextView = (TextView) view.findViewById(ResourceIds.landing_twitter_hash);
            twitterHashTagTextView.setText(twitterHashTag);

            flipper.addView(view);
        }
    }

    /**
     * Only the session preference decides this; the view argument is not read.
     */
    private boolean canShowTwitterHash(View view) {
        return PreferenceProvider.getSessionPrefs().isShowTwitterHashInCountdown();
    }
}
