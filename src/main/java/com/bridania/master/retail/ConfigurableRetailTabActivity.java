/*
 * Shows retail content as pager tabs: an optional My Menu tab, one POI list tab per map pin
 * category, an optional What's Hot tab and web tabs, all chosen by intent extras. The static
 * createIntent methods read preferences, drop the excluded categories unless the session includes
 * them, add the retail store web link when the display mode is POI and the URL is non-empty, then
 * pack it all into extras through buildIntent or buildIntentNoTab. onCreate requires the POI id
 * and web info extras, builds the tabs in setupTabs, and then selects the page named by the tag
 * extra.
 */
package com.bridania.master.retail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.bridania.master.ArrayResources;
import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.TabInfo;
import com.bridania.master.adapter.TabPagerAdapter;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.base.PagerActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PoiCategory;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.MapPinCategory;
import com.bridania.master.retail.mymenu.EmptyStateListener;
import com.bridania.master.retail.mymenu.MyMenuFragment;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.retail.poi.POIFragment;
import com.bridania.master.retail.whatshot.POIWhatsHotFragment;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.web.WebFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ConfigurableRetailTabActivity extends PagerActivity implements EmptyStateListener {

    /**
     * Intent extra keys written by the build methods and read by onCreate and setupTabs.
     */
    protected static String POI_IDS_EXTRA = "poi_ids";
    protected static String WEB_INFOS_EXTRA = "web_infos";
    protected static String WHATS_HOT_EXTRA = "whats_hot";
    public static String MY_MENU_EXTRA = "my_menu";
    public static String RETAIL_TAB_TITLE_EXTRA = "retail_tab_title";
    public static String RETAIL_SELECTED_TAB_EXTRA = "retail_selected_tab";

    private TabPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras must be present; buildIntent and buildIntentNoTab always put them, possibly
        // as empty arrays.
        BundleUtils.requireExtra(POI_IDS_EXTRA, long[].class, getIntent().getExtras());
        BundleUtils.requireExtra(WEB_INFOS_EXTRA, WebInfo[].class, getIntent().getExtras());
        setTitle(getIntent().getStringExtra(RETAIL_TAB_TITLE_EXTRA));

        setupTabs();
        // Null when the extra is absent; the adapter maps the tag to a page position.
        String selectedTab = (String) BundleUtils.getExtra(RETAIL_SELECTED_TAB_EXTRA, null, getIntent().getExtras());
        setCurrentPage(mAdapter.getPositionForTag(selectedTab));

        // The selected_tab extra is set only by buildIntent and defaults to -1; SelectTabRunnable
        // receives it 100 ms later, after the tag-based page above has been chosen.
        int offset = getIntent().getIntExtra("selected_tab", -1);
        new Handler().postDelayed(new SelectTabRunnable(this, offset), 100);
    }

    @Override
    public void onClickFood(View view) {
        // A view tag that matches no tab gives -1, which falls back to the first page.
        int tag = mAdapter.getPositionForTag((String) view.getTag());
        if (tag == -1) {
            tag = 0;
        }
        setCurrentPage(tag);
        super.closeDrawers();
    }

    @Override
    public void onClickSelectTab(View view) {
        // The view tag must hold an integer as text, or parseInt throws.
        int offset = Integer.parseInt(view.getTag().toString());

        new Handler().postDelayed(new SelectTabOffsetRunnable(this, offset), 100);
        super.closeDrawers();
    }

    @Override
    public void onEmptyAction() {
        //For when we need to act on the empty state button press.
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(org.apprater.prompt.AppRater.TAG, "Significant Event occured from class: " + getClass().getSimpleName());
        org.apprater.prompt.AppRater.significantEvent(this, PreferenceProvider.getMainPrefs().isAppRatingEnabled());

        String poiId = getIntent().getStringExtra("poi_id");
        // The extra is removed once used, so the detail screen opens only once.
        if (poiId != null && !"".equalsIgnoreCase(poiId)) {
            getIntent().removeExtra("poi_id");
            Intent intent = new Intent(this, POIDetailActivity.class);
            intent.putExtra("poi_id", poiId);
            startActivity(intent);
        }
    }

    @Override
    protected void trackScreen(int position) {
        // Sends the shown tab's title as the analytics screen name.
        String title = mAdapter.getTabTitle(position).toString();
        Analytics.sendScreenName(this, title);
    }

    /**
     * Builds an intent for the retail screen without a tab index; a failed lookup of an excluded
     * category is printed and skipped, so the remaining names are still removed.
     */
    public static Intent createIntent(Context c) {
        boolean whatsHot = PreferenceProvider.getMainPrefs().isWhatsHotEnabled();
        boolean myMenu = PreferenceProvider.getSessionPrefs().isMyMenuEnabled();
        boolean poiHome = (PreferenceProvider.getMainPrefs().getStoreDisplayMode() == PoiCategory.POI);

        String[] excludeArray = c.getResources().getStringArray(ArrayResources.poi_excluded_categories);
        List<Long> allIds = MapPinCategory.TABLE.getOrderedCategoryIds();
        if (!PreferenceProvider.getSessionPrefs().isRetailIncludeExcludedCategories()) {
            for (int i = 0; i < excludeArray.length; i++) {
                try {
                    String name = excludeArray[i];
                    long id = DatabaseQueries.getMapPinCategoryIdByName(DatabaseProvider.getActiveDatabase(), name);
                    // The long is boxed to Long, so remove(Object) drops the matching id value
                    // rather than treating it as an index.
                    allIds.remove(id);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        ArrayList<ConfigurableRetailTabActivity.WebInfo> ar = new ArrayList<>();
        String url = PreferenceProvider.getSessionPrefs().getRetailStoreUrl();
        if (poiHome && url.length() > 0) {
            ConfigurableRetailTabActivity.WebInfo webInfo = new ConfigurableRetailTabActivity.WebInfo(
                    PreferenceProvider.getSessionPrefs().getRetailStoreTitle(), url);
            ar.add(webInfo);
        }

        return buildIntentNoTab(c, allIds, ar, whatsHot, myMenu,
                c.getString(ResourceIds2.eat_drink_shop_title));
    }

    /**
     * Works like createIntent but also stores the tab position; here a failed lookup of an
     * excluded category is not caught and propagates to the caller.
     */
    public static Intent createIntentForTab(Context c, int position) {
        boolean whatsHot = PreferenceProvider.getMainPrefs().isWhatsHotEnabled();
        boolean myMenu = PreferenceProvider.getSessionPrefs().isMyMenuEnabled();
        boolean poiHome = (PreferenceProvider.getMainPrefs().getStoreDisplayMode() == PoiCategory.POI);

        String[] excludeArray = c.getResources().getStringArray(ArrayResources.poi_excluded_categories);
        List<Long> allIds = MapPinCategory.TABLE.getOrderedCategoryIds();
        if (!PreferenceProvider.getSessionPrefs().isRetailIncludeExcludedCategories()) {
            for (int i = 0; i < excludeArray.length; i++) {
                String name = excludeArray[i];
                long id = DatabaseQueries.getMapPinCategoryIdByName(DatabaseProvider.getActiveDatabase(), name);
                allIds.remove(id);
            }
        }

        ArrayList<ConfigurableRetailTabActivity.WebInfo> ar = new ArrayList<>();
        String url = PreferenceProvider.getSessionPrefs().getRetailStoreUrl();
        if ( poiHome && url.length() > 0) {
            ConfigurableRetailTabActivity.WebInfo webInfo = new ConfigurableRetailTabActivity.WebInfo(
                    PreferenceProvider.getSessionPrefs().getRetailStoreTitle(), url);
            ar.add(webInfo);
        }

        return buildIntent(c, allIds, ar, whatsHot, myMenu,
                c.getString(ResourceIds2.eat_drink_shop_title), position);
    }

    /**
     * Copies the category ids and web infos into arrays for the intent; a null list gives an empty
     * array, so both extras are always non-null.
     */
    private static Intent buildIntent(Context c, List<Long> pois, List<WebInfo> urls, boolean whatsHot, boolean myMenu, String title, int position) {
        Intent intent = new Intent(c, ConfigurableRetailTabActivity.class);

        int poisSize = pois != null ? pois.size() : 0;
        long[] poiIds = new long[poisSize];

        int webInfoSize = urls != null ? urls.size() : 0;
        WebInfo[] weblinks = new WebInfo[webInfoSize];

        for (int i = 0; i < poiIds.length; i++) {
            poiIds[i] = pois.get(i);
        }

        for (int i = 0; i < weblinks.length; i++) {
            weblinks[i] = urls.get(i);
        }

        intent.putExtra(POI_IDS_EXTRA, poiIds);
        intent.putExtra(WEB_INFOS_EXTRA, weblinks);
        intent.putExtra(RETAIL_TAB_TITLE_EXTRA, title);
        intent.putExtra(WHATS_HOT_EXTRA, whatsHot);
        intent.putExtra(MY_MENU_EXTRA, myMenu);
        intent.putExtra("selected_tab", position);

        return intent;
    }

    /**
     * Same as buildIntent without the selected_tab extra, so onCreate reads -1 for it.
     */
    public static Intent buildIntentNoTab(Context c, List<Long> pois, List<WebInfo> urls, boolean whatsHot, boolean myMenu, String title) {
        Intent intent = new Intent(c, ConfigurableRetailTabActivity.class);

        int poisSize = pois != null ? pois.size() : 0;
        long[] poiIds = new long[poisSize];

        int webInfoSize = urls != null ? urls.size() : 0;
        WebInfo[] weblinks = new WebInfo[webInfoSize];

        for (int i = 0; i < poiIds.length; i++) {
            poiIds[i] = pois.get(i);
        }

        for (int i = 0; i < weblinks.length; i++) {
            weblinks[i] = urls.get(i);
        }

        intent.putExtra(POI_IDS_EXTRA, poiIds);
        intent.putExtra(WEB_INFOS_EXTRA, weblinks);
        intent.putExtra(RETAIL_TAB_TITLE_EXTRA, title);
        intent.putExtra(WHATS_HOT_EXTRA, whatsHot);
        intent.putExtra(MY_MENU_EXTRA, myMenu);

        return intent;
    }


    /**
     * A titled web link carried through the intent as a Parcelable; title and url are written and
     * read in the same order.
     */
    public static class WebInfo implements Parcelable {
        String title;
        String url;

        public WebInfo(String title, String url) {
            this.title = title;
            this.url = url;
        }

        final String getTitle() {
            return title;
        }

        final String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads title then url, the order writeToParcel writes them.
         */
        public WebInfo(Parcel in) {
            title = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(url);
        }

        /**
         * The Parcelable creator the framework uses to rebuild WebInfo objects from the intent
         * extras.
         */
        public static final Parcelable.Creator<WebInfo> CREATOR = new WebInfoCreator();
    }

    /**
     * Collects tabs in a map keyed by position: My Menu at its stored sort order, each POI
     * category at its database sort order, then What's Hot and the web links at the next free key.
     * Keys are sorted and read back in ascending order, so a later put with an existing key
     * replaces the earlier tab. Example: My Menu at 1 and categories at 2 and 3 give three
     * entries, so What's Hot goes to key 4, since size + 1 = 4 is free.
     */
    public void setupTabs() {

        List<TabInfo> tabsList = new ArrayList<>();
        HashMap<Integer, TabInfo> tabs = new HashMap<>();

        //Check settings and add each in the order they are.
        if (getIntent().getBooleanExtra(MY_MENU_EXTRA, false)) {
            int pos = PreferenceProvider.getSessionPrefs().getMyMenuSortOrder();
            tabs.put(pos, new TabInfo(MyMenuFragment.class,
                    getString(ResourceIds2.my_menu_title),
                    getString(ResourceIds2.my_menu_title)));
        }

        // onCreate requires this extra, so the array is non-null here.
        long[] poiIds = getIntent().getLongArrayExtra(POI_IDS_EXTRA);
        for (int i = 0; i < poiIds.length; i++) {
            Long poiObj = poiIds[i];
            // The id is narrowed to int for the fragment bundle, while the database lookups below
            // use the full long.
            int categoryID = poiObj.intValue();
            Bundle b = new Bundle();
            b.putInt("PIN_CATEGORY_ID", categoryID);
            String mapCategoryName;
            mapCategoryName = DatabaseQueries.getMapPinCategoryName(DatabaseProvider.getActiveDatabase(), poiIds[i]);
            tabs.put(getTabIndexForPoi(poiIds[i]), new TabInfo(POIFragment.class, mapCategoryName, mapCategoryName, b));
        }

        if (getIntent().getBooleanExtra(WHATS_HOT_EXTRA, false)) {
            tabs.put(nextTabKey(tabs), new TabInfo(POIWhatsHotFragment.class, getString(ResourceIds2.poi_whats_hot_title), getString(ResourceIds2.poi_whats_hot_title)));
        }

        Parcelable[] intentWebInfoArray = getIntent().getParcelableArrayExtra(WEB_INFOS_EXTRA);

        if (intentWebInfoArray != null) {
            // Copies the Parcelable array into a WebInfo array; an element of any other type would
            // throw ArrayStoreException.
            WebInfo[] weblinks = Arrays.copyOf(intentWebInfoArray, intentWebInfoArray.length, WebInfo[].class);
            for (int i = 0; i < weblinks.length; i++) {
                WebInfo info = weblinks[i];
                Bundle infoBundle = new Bundle();
                infoBundle.putString("webview_url", info.getUrl());
                infoBundle.putBoolean("show_progress", false);

                //Tack weblinks on to the end
                tabs.put(nextTabKey(tabs), new TabInfo(WebFragment.class, info.getTitle(), info.getTitle(), infoBundle));
            }
        }

        List<Integer> keys = new ArrayList<>(tabs.keySet());
        Collections.sort(keys);
        for (Integer key : keys) {
            if (tabs.get(key) != null) {
                tabsList.add(tabs.get(key));
            }
        }

        mAdapter = new TabPagerAdapter(this, tabsList);
        setPagerAdapter(mAdapter);
    }

    private static int nextTabKey(HashMap<Integer, TabInfo> tabs) {
        // The first free key from size + 1, so no configured tab is replaced.
        int key = tabs.size() + 1;
        while (tabs.containsKey(key)) {
            key++;
        }
        return key;
    }

    /**
     * The category's sort order in the active database is used directly as its tab key.
     */
    int getTabIndexForPoi(long categoryId) {
        int sortOrder = DatabaseQueries.getMapPinCategorySortOrder(DatabaseProvider.getActiveDatabase(), categoryId);
        return sortOrder;
    }
}
