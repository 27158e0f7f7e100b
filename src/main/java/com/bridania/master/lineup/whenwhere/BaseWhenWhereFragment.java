/*
 * Base for the two lineup list screens: it loads its model under a key each subclass supplies, can
 * put a sponsor banner above the list, and can offer a grid-view menu item. On view creation the
 * banner header is added first, then ModelCore.loadAsync gets the subclass key with this fragment
 * as the cache store. A subclass must therefore set whatever getFragmentKey reads before calling
 * super.onViewCreated. Subclasses supply latest and save, and wrap falls back to latest when a
 * load returns nothing.
 */
package com.bridania.master.lineup.whenwhere;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.callback.IntHandler;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.lineup.a.SponsorRotation;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.util.BundleUtils;

public abstract class BaseWhenWhereFragment extends BaseListFragment implements CacheStore {

    public static final String TAG = BaseWhenWhereFragment.class.getSimpleName();
    private boolean hideGridButton;
    /**
     * Looked up from the host on attach; the grid menu item is handed to it.
     */
    private IntHandler gridController;

    public abstract String getFragmentKey();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        gridController = getComponent(IntHandler.class);
        // Taken from the fragment arguments and false by default, so the grid button shows unless
        // the caller hides it.
        hideGridButton = BundleUtils.get("hide_grid_btn", false, getArguments());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.when_where_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        addSponsorHeader();
        ModelCore.getInstance().loadAsync(getFragmentKey(), this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (!hideGridButton && PreferenceProvider.getSessionPrefs().isGridViewEnabled()) {
            inflater.inflate(MenuIds.shared_gridview_menu, menu);
        }
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean b = false;

        // Any item but the grid one gets the default handling; the grid item goes to the host
        // controller and is reported as consumed.
        if (menuItem.getItemId() != ResourceIds.menu_gridview) {
            b = super.onOptionsItemSelected(menuItem);
        }
        else {
            gridController.handle(20);
            b = true;
        }

        return b;
    }

    @Override
    public ModelResult wrap(ModelResult loadResult) {
        // With no loaded result, the model is built synchronously from the subclass's latest().
        if (loadResult == null) {
            loadResult = latest();
        }
        return loadResult;
    }

    /**
     * Adds the sponsor banner to the header
     */
    private void addSponsorHeader() {
        // Same test as onResume and getHeaderCount; keep them in step, because WhenFragment shifts
        // its day positions by the header count.
        if (SponsorRotation.hasSponsors() && PreferenceProvider.getSessionPrefs().isSponsorsEnabled()) {
            View header = LayoutInflater.from(getActivity()).inflate(Layout.sponsor_banner, null);
            header.setTag("sponsor_header");
            ListAdapter oldAdapter = null;
            if (getListAdapter() != null) {
                oldAdapter = getListAdapter();
                // Detaching the adapter and setting it again after addHeaderView makes the
                // ListView wrap it together with the new header.
                setListAdapter(null);
            }
            // No data and not selectable, so a tap on the banner is not a list item click.
            getListView().addHeaderView(header, null, false);
            if (oldAdapter != null) {
                setListAdapter(oldAdapter);
            }
        }
    }

    /**
     * Shows the header and sets the proper sponsor
     */
    private void showSponsorBanner() {
        ImageView sponsorBanner = (ImageView) getView().findViewById(ResourceIds.sponsor_banner);
        if (sponsorBanner != null) {
            sponsorBanner.setVisibility(View.VISIBLE);
            SponsorRotation.showNextSponsor((ImageView) getView().findViewById(ResourceIds.sponsor_banner), getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SponsorRotation.hasSponsors() && PreferenceProvider.getSessionPrefs().isSponsorsEnabled()) {
            // Runs on every resume, so the banner moves to the next sponsor each time the screen
            // comes back.
            showSponsorBanner();
        }
    }

    /**
     * Gets the number of headers displayed in the list
     *
     * @return 1 if there is a sponsor header, 0 if not
     */
    public int getHeaderCount() {
        if (SponsorRotation.hasSponsors() && PreferenceProvider.getSessionPrefs().isSponsorsEnabled()) {
            return 1;
        }
        return 0;
    }
}
