/*
 * Hosts the paged lineup screen. onCreate reads the filter and visibility extras, builds the tab
 * list from session preferences, and can jump to a tab named in the launch intent. Tabs are
 * ordered by the sort index that preferences give each one, and pages are looked up by tag through
 * the adapter. The activity also answers the callbacks its fragments use to open artist details,
 * ticket pages, the grid view and sync prompts.
 */
package com.bridania.master.lineup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bridania.master.ActivityClasses;
import com.bridania.master.ResourceIds2;
import com.bridania.master.ResourceIds;
import com.bridania.master.adapter.TabInfo;
import com.bridania.master.adapter.TabPagerAdapter;
import com.bridania.master.base.DrawerGravity;
import com.bridania.master.base.PagerActivity;
import com.bridania.master.callback.IntHandler;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.AppPreferences;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.device.ScheduleTab;
import com.bridania.master.grid.GridViewActivity;
import com.bridania.master.lineup.a.SponsorRotation;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.lineup.lineup.LineupFragment;
import com.bridania.master.lineup.lineup.LineupMarker;
import com.bridania.master.lineup.partner.PartnersFragment;
import com.bridania.master.lineup.schedule.MyScheduleFragment;
import com.bridania.master.lineup.schedule.ScheduleActionCallback;
import com.bridania.master.lineup.schedule.v2.ScheduleSharingFragment;
import com.bridania.master.lineup.schedule.v2.SyncResultHandler;
import com.bridania.master.lineup.whatshot.WhatsHotFragment;
import com.bridania.master.lineup.whenwhere.WhenFragment;
import com.bridania.master.lineup.whenwhere.WhereFragment;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.sharing.ScheduleSharing;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.view.SwipeViewPager;
import com.bridania.master.web.WebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LineupTabActivity extends PagerActivity implements IntHandler, LineupMarker, ScheduleActionCallback, SyncResultHandler {

    public static final String logTag = LineupTabActivity.class.getSimpleName();

    protected TabPagerAdapter pagerAdapter;

    /**
     * -3 is the filter id used when the launch intent has none; it is passed to every tab and to
     * the grid view.
     */
    protected long filterId = -3;
    protected boolean excludeMySchedule;
    protected boolean hideFilterSpinner;

    /**
     * Session preferences are read once, when the activity object is built; tab order and titles
     * come from here.
     */
    private AppPreferences tabConfig = PreferenceProvider.getSessionPrefs();
    /**
     * Static so setCurrentTab can reach it without an instance; it holds the pager of the most
     * recently created activity.
     */
    protected static SwipeViewPager pager;

    public static Intent createIntent(Context context){
        Intent i = new Intent(context, ActivityClasses.getLineupTabActivity(context));

        return i;
    }

    /**
     * onCreate reads this tab name back and selects that tab through selectTabByName.
     */
    public static Intent createTabIntent(Context context, ScheduleTab tab){
        Intent i = new Intent(context, ActivityClasses.getLineupTabActivity(context));
        i.putExtra("LineupOpenTabRequest", tab.name());

        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(ResourceIds2.lineup_title);

        Bundle extras = getIntent().getExtras();

        this.filterId = BundleUtils.getExtra("lineup_filter_id", Long.valueOf(-3), extras);

        Log.d("EventType", "LineupTabActivity - onCreate - event type: "+ filterId);
        // Both flags default to false when the intent carries no such extras.
        this.excludeMySchedule = BundleUtils.getExtra("exclude_my_schedule", Boolean.valueOf(false), extras).booleanValue();
        this.hideFilterSpinner = BundleUtils.getExtra("hide_filter_spinner", Boolean.valueOf(false), extras).booleanValue();

        // The filter fields must be set first, because createPagerAdapter copies them into every
        // tab's arguments.
        this.pagerAdapter = createPagerAdapter();
        setPagerAdapter(pagerAdapter);
        this.pager = (SwipeViewPager) findViewById(ResourceIds.pager);

        PreferenceProvider.getSessionPrefs().clearSelectedDayIndex();
        SponsorRotation.refreshImages();
        String selectTab = BundleUtils.getExtra("LineupOpenTabRequest", (String)null, getIntent().getExtras());
        if (selectTab != null){
            selectTabByName(selectTab);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppUtils.handleNotificationIntent(getIntent(), this);
        AppUtils.handleSpecialLaunch(getIntent(), this);

        // The extra is removed before the drawer opens, so later resumes with the same intent
        // leave the drawer closed.
        if(getIntent().getBooleanExtra("show_slide_menu", false)){
            getIntent().removeExtra("show_slide_menu");
            openDrawer(DrawerGravity.LEFT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScheduleSharing.getInstance().stop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // onResume handles the notification and launch extras of the newest intent.
        setIntent(intent);
        // A search result carries the artist id as its data string; a positive id moves the pager
        // to the lineup tab and opens that artist's detail screen over it.
        if (Intent.ACTION_SEARCH.equals(intent.getAction()) && intent.getDataString() != null) {

            Long artistId = Long.valueOf(intent.getDataString());
            if (artistId > 0) {

                setCurrentPage(getTabIndex(ScheduleTab.LINEUP));
                Intent i = ArtistDetailActivity.createIntent(this, artistId);
                startActivity(i);
            }
        }

        super.onNewIntent(intent);
    }

    /**
     * Tabs go into a TreeMap keyed by sort index, so pages follow ascending index and a tab
     * sharing another's index replaces it. E.g. TIMES 0, STAGES 1, LINEUP 2, with What's Hot
     * removed and no other tabs, gives the pages When, Where, Lineup.
     */
    protected TabPagerAdapter createPagerAdapter() {
        List<TabInfo> tabs = new ArrayList<TabInfo>();

        // One Bundle instance carries the filter id and spinner flag to every tab.
        Bundle args = new Bundle();
        if(filterId != -3){
            args.putLong("lineup_filter_id", this.filterId);
        }else{
            args.putLong("lineup_filter_id", Long.valueOf(-3));
        }
        args.putBoolean("hide_filter_spinner", this.hideFilterSpinner);

        Map<Integer, TabInfo> tabMap = new TreeMap<Integer, TabInfo>();
        tabMap.put(getTabIndex(ScheduleTab.LINEUP), new TabInfo(LineupFragment.class, getTabName(ScheduleTab.LINEUP), ScheduleTab.LINEUP.name(), args));
        // The times and stages tabs are ordered and titled by TIMES and STAGES but tagged WHEN and
        // WHERE, and tag lookups must use those tag names.
        tabMap.put(getTabIndex(ScheduleTab.TIMES), new TabInfo(WhenFragment.class, getTabName(ScheduleTab.TIMES), ScheduleTab.WHEN.name(), args));
        tabMap.put(getTabIndex(ScheduleTab.STAGES), new TabInfo(WhereFragment.class, getTabName(ScheduleTab.STAGES), ScheduleTab.WHERE.name(), args));
        if(!PreferenceProvider.getSessionPrefs().isRemoveWhatsHot()){
            tabMap.put(getTabIndex(ScheduleTab.WHATS_HOT), new TabInfo(WhatsHotFragment.class, getTabName(ScheduleTab.WHATS_HOT), ScheduleTab.WHATS_HOT.name(), args));
        }
        // The tab is left out when either the launch extra or the session preference excludes it;
        // otherwise the sharing fragment replaces the plain schedule fragment when schedule
        // sharing is enabled.
        if (!excludeMySchedule && !PreferenceProvider.getSessionPrefs().isExcludeMyScheduleFromLineup()) {
            Class myClass;

            if(PreferenceProvider.getMainPrefs().isSharingScheduleEnabled()) {
                myClass = ScheduleSharingFragment.class;
            } else {
                myClass = MyScheduleFragment.class;
            }

            tabMap.put(getTabIndex(ScheduleTab.MY_SCHEDULE), new TabInfo(myClass, getTabName(ScheduleTab.MY_SCHEDULE), ScheduleTab.MY_SCHEDULE.name(), args));
        }
        // Partners appears only when the active database has partner ids and sponsors are enabled.
        if(!DatabaseQueries.getAllPartnerIds(DatabaseProvider.getActiveDatabase()).isEmpty() && PreferenceProvider.getSessionPrefs().isSponsorsEnabled()) {
            tabMap.put(getTabIndex(ScheduleTab.PARTNERS), new TabInfo(PartnersFragment.class, getTabName(ScheduleTab.PARTNERS), ScheduleTab.PARTNERS.name(), args));
        }

        for (TabInfo tab : tabMap.values()) {
            tabs.add(tab);
        }

        return new TabPagerAdapter(this, tabs);
    }

    protected int getTabIndex(ScheduleTab tab){
        return tabConfig.getLineupSortOrder(tab);
    }

    protected String getTabName(ScheduleTab tab){
        return tabConfig.getLineupTitle(tab);
    }

    /**
     * Maps a tag name to a sort index; WHEN and WHERE map to the TIMES and STAGES indexes, and any
     * other name keeps index 0.
     */
    public void selectTabByName(String name) {
        int index = 0;
        if (name.equals(ScheduleTab.LINEUP.name())) {
            index = getTabIndex(ScheduleTab.LINEUP);
        } else if (name.equals(ScheduleTab.MY_SCHEDULE.name())) {
            index = getTabIndex(ScheduleTab.MY_SCHEDULE);
        } else if (name.equals(ScheduleTab.WHEN.name())) {
            index = getTabIndex(ScheduleTab.TIMES);
        } else if (name.equals(ScheduleTab.WHERE.name())) {
            index = getTabIndex(ScheduleTab.STAGES);
        }else if (name.equals(ScheduleTab.WHATS_HOT.name())) {
            index = getTabIndex(ScheduleTab.WHATS_HOT);
        }else if (name.equals(ScheduleTab.PARTNERS.name())) {
            index = getTabIndex(ScheduleTab.PARTNERS);
        }

        // A tab's page is its place among the tabs shown, below its sort index when a tab before it
        // is off; the sort index stays for a name whose tab is not shown.
        int page = pagerAdapter.getPositionForTag(name);
        // E.g. with sort indexes LINEUP 0, WHATS_HOT 1 and MY_SCHEDULE 2 and What's Hot removed,
        // MY_SCHEDULE is found at page 1, not 2.
        setCurrentPage(page < 0 ? index : page);
    }

    @Override
    public void onSyncStart() {
        // Non-cancelable prompt, also used by showFacebookLoginDialog: the positive button opens
        // settings through SettingsClickListener and the negative one only closes the prompt.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(ResourceIds2.facebook_login_title_dialog);
        builder.setMessage(ResourceIds2.facebook_login_message_dialog);
        builder.setCancelable(false);
        builder.setPositiveButton(ResourceIds2.facebook_login_button_dialog, new SettingsClickListener(this));
        builder.setNegativeButton(ResourceIds2.sync_cancel_button_dialog, null);
        builder.show();
}

    @Override
    public void onClickTickets(String url) {

        Intent i = new Intent(this, WebActivity.class);
        // WebActivity reads the page address from the webview_url extra; the account link below
        // uses the same key.
        i.putExtra("webview_url", url);
        startActivity(i);
    }

    @Override
    public void openArtistDetail(long artistId, long eventId) {
        Intent i = ArtistDetailActivity.createIntent(this, artistId, eventId);
        startActivity(i);
    }

    @Override
    public void onClickLineup() {
        // Pages are found by tag, so this reaches the lineup tab wherever its sort index places
        // it.
        setCurrentPage(pagerAdapter.getPositionForTag(ScheduleTab.LINEUP.name()));
    }

    @Override
    public void onClickCreateAccount() {
        Intent i = new Intent(this, WebActivity.class);
        i.putExtra("webview_url", PreferenceProvider.getSessionPrefs().getCreateAccountUrl());
        startActivity(i);
    }

    @Override
    public void handle(int gridMode) {
        // The grid opens with the chosen mode and the same filter id the tabs were built with.
        startActivity(GridViewActivity.createIntentWithEventType(this, gridMode, this.filterId));
    }

    @Override
    public void onGridClicked(int mode) {
        handle(mode);
    }

    @Override
    public void showFacebookLoginDialog() {
        onSyncStart();
    }

    public static void setCurrentTab(ScheduleTab tab){
        // Static, so it acts on the pager of the most recently created instance and needs onCreate
        // to have run at least once.
        LineupTabActivity.pager.setCurrentItem(((TabPagerAdapter) pager.getAdapter()).getPositionForTag(tab.name()));
    }

    @Override
    public void onSyncEnd() {
        // Returns to the page at position 1, the second tab in sort order, whichever tab that is.
        setCurrentPage(1);
    }

}
