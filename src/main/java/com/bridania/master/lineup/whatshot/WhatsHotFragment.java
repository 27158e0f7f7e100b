/*
 * Shows the What's Hot list in one of four WhatsHotTab modes. Each show method, and
 * onClickOpenSeats, switches the tab and its views and calls reloadData. reloadData asks ModelCore
 * to load through this fragment as a CacheStore: latest and wrap build a fresh source for the
 * current tab, and save installs it in the adapter. The day filter from the arguments is passed
 * into every load, and the sort order into open seats loads. The first visible position is saved
 * in session preferences under TAG on pause, may be restored in save, and is cleared on destroy.
 */
package com.bridania.master.lineup.whatshot;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.bridania.master.ArrayResources;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.ResourceIds;
import com.bridania.master.adapter.StringArrayAdapter;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.lineup.a.SponsorRotation;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.view.ViewUtils;

public class WhatsHotFragment extends BaseListFragment implements CacheStore {

    /**
     * Key under which the scroll position is stored in session preferences.
     */
    static final String TAG = WhatsHotFragment.class.getSimpleName();

    /**
     * Stays null until showMostLiked runs from onViewCreated, and that call is what lets the first
     * latest pick a loader.
     */
    private WhatsHotTab currentTab;
    private Button openSeatsTab;
    private Button openSeatsToggle;
    private View nothingHereView;
    private View noLikesView;

    /**
     * Only the open seats loader and the toggle label read this.
     */
    private SortOrder sortOrder;
    private long filterId;

    private WhatsHotAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layout.whats_hot_activity, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (SponsorRotation.hasSponsors() && PreferenceProvider.getSessionPrefs().isSponsorsEnabled()) {
            ListAdapter existingAdapter = null;

            // The adapter is detached while the header is added
            if(getListAdapter() != null) {
                existingAdapter = getListAdapter();
                setListAdapter((ListAdapter) null);
            }
            // The banner header is not selectable and sits at position 0, which onListItemClick
            // accounts for.
            getListView().addHeaderView(LayoutInflater.from(getActivity()).inflate(Layout.sponsor_banner, null), null, false);

            if(existingAdapter != null) {
                setListAdapter(existingAdapter);
            }
        }

        // Defaults to -3 when there is no "lineup_filter_id" argument, and ArtistRankingList keeps
        // every artist for -3.
        filterId = BundleUtils.getLong("lineup_filter_id", Long.valueOf(-3L), getArguments());

        openSeatsTab = (Button) view.findViewById(ResourceIds.whats_hot_open_seats_tab);
        openSeatsToggle = (Button) view.findViewById(ResourceIds.whats_hot_open_seats_toggle);
        nothingHereView = view.findViewById(ResourceIds.whats_hot_nothing_here);
        nothingHereView.setBackgroundResource(R.color.white);

        noLikesView = view.findViewById(ResourceIds.whats_hot_no_likes);
        noLikesView.setBackgroundResource(R.color.white);

        // On a fresh fragment currentTab is still null, so showMostLiked passes its guard and
        // starts the first load. sortOrder is set afterwards, and the Most Liked loader does not
        // read it.
        showMostLiked();
        sortOrder = SortOrder.DESC;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.spinner_menu, menu);

        android.widget.Spinner spinner = (android.widget.Spinner) MenuItemCompat.getActionView(menu.findItem(ResourceIds.menu_spinner));

        ViewUtils.tintSpinner(spinner, getResources());

        String[] strings = getResources().getStringArray(ArrayResources.whats_hot_entries);
        // Each spinner entry's icon comes from the same index of a typed array; an entry that is
        // not a resource gives 0.
        TypedArray icons = getResources().obtainTypedArray(ArrayResources.whats_hot_values);
        int[] iconIds = new int[icons.length()];
        for (int i = 0; i < iconIds.length; i++) {
            iconIds[i] = icons.getResourceId(i, 0);
        }
        // The TypedArray is recycled once its ids are copied, as Android requires for obtained
        // typed arrays.
        icons.recycle();

        StringArrayAdapter adapter = new StringArrayAdapter(strings, iconIds);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new WhatsHotSpinnerListener(this));
    }

    @Override
    public boolean isTrackedScreen() {
        return false;
    }

    public void launchDetail(String tabSpecName, Intent intent){
        startActivity(intent);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // An id of -1 is what ListView reports for header rows such as the sponsor banner, so a
        // banner tap does nothing.
        if (id != -1) {
            Intent intent = null;
            // The sponsor banner header shifts list positions by one
            if (SponsorRotation.hasSponsors() && PreferenceProvider.getSessionPrefs().isSponsorsEnabled()) {
                // With the banner at position 0, a tap at position 3 opens source row 2.
                intent = adapter.getItemIntent(position - 1);
            } else {
                intent = adapter.getItemIntent(position);
            }
            if (intent != null) {
                launchDetail("ArtistDetailActivity" + position, intent);
            }
        }
    }

    public void showMostLiked() {
        // The guard makes reselecting the current tab a no-op: there is no reload and no
        // screen-name event.
        if (currentTab != WhatsHotTab.MostLiked) {
            openSeatsTab.setBackgroundResource(R.drawable.tab_btn_u);
            openSeatsTab.setTextColor(getResources().getColor(R.color.day_pick_text));

            // The open seats toggle is hidden on every tab switch, and save shows it again only on
            // the open seats tab.
            openSeatsToggle.setVisibility(View.GONE);
            nothingHereView.setVisibility(View.VISIBLE);

            noLikesView.setVisibility(View.GONE);

            currentTab = WhatsHotTab.MostLiked;

            reloadData();

            Analytics.sendScreenName(getActivity(), getResources().getString(ResourceIds2.analytics_screen_most_liked));
        }
    }

    public void showMyLikes() {
        if (currentTab != WhatsHotTab.MyLikes) {
            openSeatsTab.setBackgroundResource(R.drawable.tab_btn_u);
            openSeatsTab.setTextColor(getResources().getColor(R.color.day_pick_text));

            openSeatsToggle.setVisibility(View.GONE);

            nothingHereView.setVisibility(View.GONE);
            noLikesView.setVisibility(View.VISIBLE);

            currentTab = WhatsHotTab.MyLikes;

            reloadData();

            Analytics.sendScreenName(getActivity(), getResources().getString(ResourceIds2.analytics_screen_my_likes));
        }
    }

    public void showMostScheduled() {
        if (currentTab != WhatsHotTab.MostScheduled) {
            openSeatsTab.setBackgroundResource(R.drawable.tab_btn_u);
            openSeatsTab.setTextColor(getResources().getColor(R.color.day_pick_text));

            openSeatsToggle.setVisibility(View.GONE);

            currentTab = WhatsHotTab.MostScheduled;

            nothingHereView.setVisibility(View.VISIBLE);
            noLikesView.setVisibility(View.GONE);

            reloadData();

            Analytics.sendScreenName(getActivity(), getResources().getString(ResourceIds2.analytics_screen_most_scheduled));
        }
    }

    /**
     * Unlike the three show methods, this sends no screen-name event. It gives the open seats tab
     * its selected background and the main color from session preferences.
     */
    public void onClickOpenSeats(View view) {
        if (currentTab != WhatsHotTab.OpenSeats) {
            openSeatsTab.setBackgroundResource(R.drawable.tab_btn_s);
            openSeatsTab.setTextColor(PreferenceProvider.getSessionPrefs().getMainFestColor());

            openSeatsToggle.setVisibility(View.GONE);

            currentTab = WhatsHotTab.OpenSeats;

            nothingHereView.setVisibility(View.VISIBLE);
            noLikesView.setVisibility(View.GONE);

            reloadData();
        }
    }

    public void onClickToggleOpenSeatsSort(View view) {
        // Flips between ASC and DESC and reloads; only the open seats loader and the toggle label
        // use the new order.
        if (sortOrder == SortOrder.ASC) {
            sortOrder = SortOrder.DESC;
        } else {
            sortOrder = SortOrder.ASC;
        }

        reloadData();
    }

    private void reloadData() {
        // Every reload passes the same fixed name, so what is loaded depends only on currentTab,
        // filterId and sortOrder at the time latest runs.
        ModelCore.getInstance().loadAsync("NameDoesn'tMattter.WeAlwaysReload", this);
    }

    @Override
    public void onPause() {
        // Images are recycled before the base pause, and the scroll position is saved after it, so
        // a later save can restore it.
        if (adapter != null) {
            adapter.recycleImages();
        }

        super.onPause();

        saveScrollPosition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing on destroy means the saved position lasts only for this fragment's lifetime.
        clearSavedScroll();
    }

    public void clearSavedScroll() {
        PreferenceProvider.getSessionPrefs().clearIndexed(TAG);
    }

    public void saveScrollPosition() {
        int position = getListView().getFirstVisiblePosition();
        PreferenceProvider.getSessionPrefs().setIndexedInt(position, TAG);
    }

    public boolean restoreScrollPosition() {
        boolean restored = false;

        // Moves the first visible row back to the saved position. It returns false and leaves the
        // list alone when nothing is stored under TAG.
        if (PreferenceProvider.getSessionPrefs().hasIndexed(TAG)) {
            final int position = PreferenceProvider.getSessionPrefs().getIndexedInt(TAG);
            getListView().setSelectionFromTop(position, 0);
            restored = true;
        }

        return restored;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first load comes from onViewCreated, so onResume reloads only once an adapter
        // exists, after returning to the fragment.
        if (adapter != null) {
            reloadData();
            adapter.notifyDataSetChanged();
            adapter.resumeImages();
        }
        if (SponsorRotation.hasSponsors() && PreferenceProvider.getSessionPrefs().isSponsorsEnabled()) {
            SponsorRotation.showNextSponsor((ImageView) getView().findViewById(ResourceIds.sponsor_banner), getActivity());
        }
    }

    @Override
    public ModelResult latest() {
        ModelResult result = null;

        // A null currentTab would throw here before the default case is reached.
        switch(currentTab) {
            case MostLiked:
                result = ArtistRankingList.load(getActivity(), filterId);
                break;
            case MyLikes:
                result = LikedArtistRankingList.loadArtists(getActivity(), filterId);
                break;
            case MostScheduled:
                result = WhatsHotEventSource.loadEvents(getActivity(), filterId);
                break;
            case OpenSeats:
                result = WhatsHotSortedEventSource.loadSortedEvents(getActivity(), sortOrder, filterId);
                break;
            default:
                throw new IllegalStateException("current tab must be one of the above");
        }

        return result;
    }

    @Override
    public ModelResult wrap(ModelResult result) {
        // The cached result passed in is ignored; each wrap builds a fresh result from the current
        // tab.
        return latest();
    }

    @Override
    public void save(ModelResult results) {
        // A load that finishes after the fragment has left its activity is dropped.
        if(getActivity() != null) {
            if(adapter == null) {
                // The first result creates the adapter and attaches it; later results replace its
                // source.
                adapter = new WhatsHotAdapter((WhatsHotArtistSource) results);
                setListAdapter(adapter);
            } else {
                adapter.setSource((WhatsHotArtistSource) results);
            }

            if(currentTab == WhatsHotTab.OpenSeats) {
                if(sortOrder == SortOrder.ASC) {
                    openSeatsToggle.setText(ResourceIds2.whats_hot_open_seats_HtoL);
                } else {
                    openSeatsToggle.setText(ResourceIds2.whats_hot_open_seats_LtoH);
                }
                openSeatsToggle.setVisibility(View.VISIBLE);
            }
            // The saved scroll position is restored only when isInLayout() reports true.
            if (isInLayout()) {
                restoreScrollPosition();
            }
        }
    }
}
