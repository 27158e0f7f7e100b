/*
 * Builds a swipeable tab pager whose tabs are chosen from session, feature and main preferences
 * and ordered by a per-section sort index, then opens the page named in the intent.
 * createIntentForTab stores a MenuSection name that selectInitialTab matches against the tag given
 * to each TabInfo, so the two must stay in step. The activity is also the callback target for FAQ
 * fragments, news list selection and adapter button clicks, and starts detail, share, group and
 * app-launch intents from them. Page changes pause and resume SocialSpinnerFragment pages, while
 * other pages go to the parent handler.
 */
package com.bridania.master.social;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bridania.master.ActivityClasses;
import com.bridania.master.R;
import com.bridania.master.ResourceIds2;
import com.bridania.master.ResourceIds;
import com.bridania.master.adapter.TabInfo;
import com.bridania.master.adapter.TabPagerAdapter;
import com.bridania.master.base.PagerActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.AppPreferences;
import com.bridania.master.device.MenuSection;
import com.bridania.master.device.PoiCategory;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.NewsItem;
import com.bridania.master.proximity.ProximityManager;
import com.bridania.master.social.base.SocialSpinnerFragment;
import com.bridania.master.social.faq.FaqCallbacks;
import com.bridania.master.social.faq.FaqCategoriesFragment;
import com.bridania.master.social.faq.FaqDetailsActivity;
import com.bridania.master.social.news.NewsAdapter;
import com.bridania.master.social.news.NewsDetailActivity;
import com.bridania.master.social.news.NewsItemSelectionListener;
import com.bridania.master.social.news.NewsLetterFragment;
import com.bridania.master.social.news.NotificationsFragment;
import com.bridania.master.colors.ActionBarColors;
import com.bridania.master.util.ActivityClassLoader;
import com.bridania.master.util.ActivityClassNames;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.view.TintedLayerDrawable;
import com.bridania.master.web.WebFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Container tab activity with news, social, FAQ, GroupMe, web view and newsletter tabs
 * @category Activity
 */
public class NewsAndSocialTabActivity extends PagerActivity implements FaqCallbacks, NewsItemSelectionListener {

    /**
     * Read once when the class loads and used only by getTabId; the other preference lookups in
     * this class call PreferenceProvider on each use.
     */
    private static final AppPreferences appSettings = PreferenceProvider.getSessionPrefs();
    protected TabPagerAdapter pagerAdapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, NewsAndSocialTabActivity.class);
    }

    /**
     * Stores the enum constant's name, the same string used as most tabs' tag below; for example
     * MenuSection.FAQ yields "FAQ".
     */
    public static Intent createIntentForTab(Context context, MenuSection tab) {
        return createIntent(context).putExtra("selected_tab", tab.name());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //setup action bar
        ActionBar actionBar = getSupportActionBar();

        // When the image flag is on, the title is hidden and the logo drawable is shown instead; a
        // missing action bar just skips this, and the text title is set only in the other branch.
        if (PreferenceProvider.getSessionPrefs().isSocialActionbarImageEnabled()) {
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayUseLogoEnabled(true);
                actionBar.setLogo(R.drawable.social_nav_ic);
            }
        } else {
            this.setTitle(ResourceIds2.news_title);
        }

        // The adapter must be built and set before selectInitialTab, which looks up the page
        // position in it.
        pagerAdapter = buildTabsAdapter();
        setPagerAdapter(pagerAdapter);
        selectInitialTab();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume counts as a significant event for the rating prompt; the main preference
        // decides whether rating is enabled.
        Log.d(org.apprater.prompt.AppRater.TAG, "Significant Event occured from class: " + this.getClass().getSimpleName());
        org.apprater.prompt.AppRater.significantEvent(this, PreferenceProvider.getMainPrefs().isAppRatingEnabled());
    }


    protected void selectInitialTab() {
        // Falls back to the NEWS tab name when the intent carries no "selected_tab" extra.
        String selectedTabName = BundleUtils.getValue("selected_tab", MenuSection.NEWS.name(), getIntent().getExtras());
        this.setCurrentPage(pagerAdapter.getPositionForTag(selectedTabName));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared: the sponsor item is disabled and every other item's
        // icon is wrapped in a tinted drawable.
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == ResourceIds.sponsor_menu_item) {
                item.setEnabled(false);
            } else {
                Drawable icon = item.getIcon();
                // The instanceof check keeps an icon that was tinted on an earlier call from being
                // wrapped again.
                if (icon != null && !(icon instanceof TintedLayerDrawable)) {
                    int tintColor = ActionBarColors.getIconColor(this);
                    item.setIcon(new TintedLayerDrawable(new Drawable[]{icon}, tintColor, tintColor, PorterDuff.Mode.SRC_ATOP));
                }
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Last spinner page made current; it is kept while a non-spinner page is shown, so it is
     * paused only when another spinner page replaces it.
     */
    private SocialSpinnerFragment spinnerFragment;

    @Override
    protected void onPageChanged(int page) {
        // Moving from one spinner page to another pauses the old one before resuming the new;
        // selecting the same fragment again pauses and then resumes it. Spinner pages skip the
        // parent's handler.
        Fragment currFragment = pagerAdapter.getItem(page);

        if (currFragment instanceof SocialSpinnerFragment) {
            if (spinnerFragment!=null) {
                spinnerFragment.pause();
            }

            spinnerFragment = (SocialSpinnerFragment) currFragment;
            spinnerFragment.resume();
        } else {
            super.onPageChanged(page);
        }
    }

    /**
     * Collects candidate tabs in a map keyed by each section's sort index, then emits them in
     * ascending key order. Two sections with the same index share a key, so the later put replaces
     * the earlier tab.
     */
    protected TabPagerAdapter buildTabsAdapter() {
        final AppPreferences appPrefs = PreferenceProvider.getSessionPrefs();

        List<TabInfo> tabs = new ArrayList<TabInfo>();

        // Sort order index to Tab map
        HashMap<Integer, TabInfo> tabsInfo = new HashMap<Integer, TabInfo>();

        // The notifications tab needs both push tags enabled and notifications enabled in the
        // proximity manager.
        if(PreferenceProvider.getSessionPrefs().isPushTagsEnabled() && ProximityManager.isNotificationsEnabled()) {
            tabsInfo.put(getTabId(MenuSection.NOTIFICATIONS),
                    new TabInfo(NotificationsFragment.class,
                            getResources().getString(ResourceIds2.notifications_title),
                            MenuSection.NOTIFICATIONS.name(),
                            getTabId(MenuSection.NOTIFICATIONS)));
        }

        // News is the only tab added unconditionally; its fragment class comes from
        // ActivityClasses.
        tabsInfo.put(getTabId(MenuSection.NEWS),
                new TabInfo(ActivityClasses.getNewsFragment(this),
                        getString(ResourceIds2.AP_SOCIAL_TITLE_NEWS),
                        MenuSection.NEWS.name(),
                        getTabId(MenuSection.NEWS)));

        if(!appPrefs.isSocialDisabledInSocial()){
            tabsInfo.put(getTabId(MenuSection.SOCIAL),
                    new TabInfo(SocialFragment.class,
                            getString(ResourceIds2.AP_SOCIAL_TITLE_SOCIAL),
                            MenuSection.SOCIAL.name(),
                            getTabId(MenuSection.SOCIAL)));
        }

        // show FAQ only if there are at least some FAQ items
        if(!appPrefs.isFaqDisabledInSocial() && DatabaseQueries.getFaqIds(DatabaseProvider.getActiveDatabase()).size() > 0){
            Bundle faqArgs = new Bundle();
            // -1 marks the extra as absent, so the category filter is forwarded only when the
            // caller supplied one.
            long filterId = getIntent().getLongExtra("FAQ_CAT_FILTER", -1);

            if(filterId != -1) {
                faqArgs.putLong("FAQ_CAT_FILTER", filterId);
            }

            tabsInfo.put(getTabId(MenuSection.FAQ), new TabInfo(FaqCategoriesFragment.class, getString(ResourceIds2.AP_SOCIAL_TITLE_FAQ), MenuSection.FAQ.name(), faqArgs, getTabId(MenuSection.FAQ)));
        }

        // show GroupMe tab if it's enabled in the app
        if (PreferenceProvider.getFeaturePrefs().isGroupMeEnabled()) {
            // The class is resolved by name at runtime; when it cannot be loaded, the GroupMe tab
            // is left out.
            Class groupMeFragmentClass = ActivityClassLoader.loadClass(this, ActivityClassNames.GroupMeFragment);

            if (groupMeFragmentClass!=null){
                TabInfo groupMeTab = new TabInfo(groupMeFragmentClass,
                        getString(ResourceIds2.AP_SOCIAL_TITLE_GROUPME),
                        MenuSection.GROUPME.name(),
                        getTabId(MenuSection.GROUPME));

                tabsInfo.put(getTabId(MenuSection.GROUPME), groupMeTab);
            }
        }

        String forumUrl = PreferenceProvider.getSessionPrefs().getForumWebviewUrl();
        if(!TextUtils.isEmpty(forumUrl)){
            Bundle webviewArgs = new Bundle();
            webviewArgs.putString("webview_url", forumUrl);
            // The forum web view turns off progress, wide view and initial zoom; the social and
            // store tabs below pass only the URL.
            webviewArgs.putBoolean("show_progress", false);
            webviewArgs.putBoolean("use_wide_view", false);
            webviewArgs.putBoolean("set_init_zoom", false);

            tabsInfo.put(getTabId(MenuSection.FORUM), new TabInfo(WebFragment.class, getString(ResourceIds2.AP_SOCIAL_TITLE_FORUM), MenuSection.FORUM.name(), webviewArgs));
        }

        String socialUrl = PreferenceProvider.getSessionPrefs().getSocialWebviewUrl();
        if(!TextUtils.isEmpty(socialUrl)){
            Bundle webviewArgs = new Bundle();
            webviewArgs.putString("webview_url", socialUrl);

            tabsInfo.put(getTabId(MenuSection.WEBVIEW), new TabInfo(WebFragment.class, getString(ResourceIds2.social_webview_title), MenuSection.WEBVIEW.name(), webviewArgs));
        }

        String storeUrl = appPrefs.getRetailStoreUrl();
        // The store tab needs both a URL and the store display mode set to the news/social
        // category; its title comes from preferences, not resources.
        if (!TextUtils.isEmpty(storeUrl) && PreferenceProvider.getMainPrefs().getStoreDisplayMode() == PoiCategory.NEWS_SOCIAL) {
            Bundle webviewArgs = new Bundle();
            webviewArgs.putString("webview_url", storeUrl);

            tabsInfo.put(getTabId(MenuSection.STORE), new TabInfo(WebFragment.class, appPrefs.getRetailStoreTitle(), MenuSection.STORE.name(), webviewArgs));
        }


        if (appPrefs.isNewsletterEnabled()) {
            // The newsletter tab uses the localized title as both its title and its tag, unlike
            // the other tabs, which are tagged with section names.
            tabsInfo.put(getTabId(MenuSection.NEWSLETTER), new TabInfo(NewsLetterFragment.class, getResources().getString(ResourceIds2.newsletter_title), getResources().getString(ResourceIds2.newsletter_title)));
        }
        // Reads the keys in ascending order, so tabs follow their sort index; a key without a tab is
        // skipped.
        List<Integer> sortIndexes = new ArrayList<Integer>(tabsInfo.keySet());
        // Example: SOCIAL=0, NEWS=2, FAQ=5 sort to keys 0, 2, 5, giving the tabs Social, News, FAQ
        // in that order.
        Collections.sort(sortIndexes);
        for (Integer i : sortIndexes) {
            TabInfo tabInfo = tabsInfo.get(i);
            if (tabInfo != null) {
                tabs.add(tabInfo);
            }
        }

        // hide tab strip when there is single tab
        if (tabs.size() == 1) {
            // tabStrip belongs to the parent pager activity; it is hidden with exactly one tab,
            // while zero or several tabs leave it as it was.
            tabStrip.setVisibility(View.GONE);
        }

        return new TabPagerAdapter(this, tabs);
    }

    // FAQ callbacks
    @Override
    public void openDetails(String title, long id) {
        // openQuestions passes 1 and openDetails passes 2 as the "screen" extra; the id and title
        // are passed through unchanged.
        openFaqDetails(title, id, 2);
    }

    @Override
    public void openQuestions(String title, long id) {
        openFaqDetails(title, id, 1);
    }

    /**
     * Open FaqDetailsActivity
     * @param title             Title
     * @param id                ID
     * @param screenToShowFirst Screen to show first
     */
    private void openFaqDetails(String title, long id, int screenToShowFirst) {
        Intent intent = new Intent(this, FaqDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("screen", screenToShowFirst);
        startActivity(intent);
    }

    /**
     * Sort index for a section from the session preferences; it serves both as the map key and as
     * the tab's id.
     */
    private int getTabId(MenuSection tab) {
        return appSettings.getSocialSortOrder(tab);
    }

    public void onClickTuneIn(View v) {
        AppUtils.openApp(this, "tunein.player");
    }

    // passed to list adapter as button on-click callbacks, enclosing activity must provide
    public void onClickShare(View v) {

        // The adapter stores the item on the button under TAG_KEY_ITEM; the cast expects that tag
        // to hold a NewsItem.
        NewsItem item = (NewsItem) v.getTag(NewsAdapter.TAG_KEY_ITEM);

        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/html");
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        // The news text is parsed as HTML into styled text and sent with an empty subject through
        // a chooser.
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(item.getNewsText()));

        startActivity(Intent.createChooser(sendIntent, getString(ResourceIds2.share_email)));
    }

    public void onCreateGroupClick(View v) {
        // Resolved by name like the GroupMe fragment; nothing happens when the class is not found.
        Class createGroupActivity = ActivityClassLoader.loadClass(this, ActivityClassNames.CreateGroupActivity);
        if (createGroupActivity !=null ) {
            startActivity(new Intent(this, createGroupActivity));
        }
    }

    @Override
    public void onNewsItemSelected(long id) {
        Intent intent = new Intent(NewsAndSocialTabActivity.this, NewsDetailActivity.class);
        // The detail screen receives only the id, under "OpenNewsItemById".
        intent.putExtra("OpenNewsItemById", id);
        NewsAndSocialTabActivity.this.startActivity(intent);
    }
}
