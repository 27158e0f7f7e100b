/*
 * Builds the tabs of a news spinner from the configured sources. Official news is added when
 * enabled, then one tab each for Twitter, Facebook and Instagram when that source's account
 * setting is non-empty. Each tab carries a sort key read from the preferences for its source, and
 * the list is sorted with SocialItemComparator on every call. The list is built once per fragment
 * instance and cached, so later setting changes do not add or drop tabs until a new instance is
 * created.
 */
package com.bridania.master.social.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bridania.master.ActivityClasses;
import com.bridania.master.ResourceIds2;
import com.bridania.master.device.AppPreferences;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.device.SocialSource;
import com.bridania.master.social.base.SocialSpinnerFragment;
import com.bridania.master.social.base.SocialSpinnerItem;
import com.bridania.master.social.base.SocialSpinnerItemImpl;
import com.bridania.master.social.instagram.InstagramNewsFragment;
import com.bridania.master.social.news.facebook.FacebookNewsFragment;
import com.bridania.master.social.news.twitter.TwitterNewsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NewsFragment extends SocialSpinnerFragment {

    private final AppPreferences settings = PreferenceProvider.getSessionPrefs();

    private List<SocialSpinnerItem> items;

    private static final Comparator<SocialSpinnerItem> sortComparator = new SocialItemComparator();

    @Override
    public List<SocialSpinnerItem> createTabs() {
        // Cached after the first call, so the preference checks below run only once per instance.
        if (items == null) {
            items = new ArrayList<SocialSpinnerItem>();
            if (PreferenceProvider.getSessionPrefs().isIncludeOfficialNews()) {
                // The fragment's own arguments pass unchanged to the official news tab, the only
                // tab given arguments here.
                Bundle officialNewsArgs = getArguments();
                items.add(new SocialSpinnerItemImpl(getString(ResourceIds2.news_official_news),
                    ActivityClasses.getOfficialNewsFragment(getActivity()),
                    officialNewsArgs,
                    resolveSourceId(SocialSource.OFFICIAL_NEWS)));
            }
            if (!TextUtils.isEmpty(PreferenceProvider.getFeaturePrefs().getTwitterAtName())) {
                items.add(
                    new SocialSpinnerItemImpl(getString(ResourceIds2.twitter),
                        TwitterNewsFragment.class,
                        resolveSourceId(SocialSource.TWITTER)));
            }
            if (!TextUtils.isEmpty(PreferenceProvider.getFeaturePrefs().getFacebookPageId())) {
                items.add(
                    new SocialSpinnerItemImpl(getString(ResourceIds2.facebook),
                        FacebookNewsFragment.class,
                        resolveSourceId(SocialSource.FACEBOOK)));
            }
            if (!TextUtils.isEmpty(PreferenceProvider.getFeaturePrefs().getInstagramId())) {
                items.add(new SocialSpinnerItemImpl(getString(ResourceIds2.instagram),
                    InstagramNewsFragment.class,
                    resolveSourceId(SocialSource.INSTAGRAM)));
            }
        }
        //sort it
        if (items != null) {
            // Sorts the cached list in place on every call, so each caller gets it ordered by sort
            // key.
            Collections.sort(items, sortComparator);
        }
        return items;
    }

    private int resolveSourceId(SocialSource source) {
        // The per-source order from the settings becomes the spinner item's sort key.
        return settings.getNewsSortOrder(source);
    }

    @Override
    public void onTabChanged(Fragment f, String tabId) {

    }

    @Override
    public boolean isTrackedScreen() {
        return false;
    }

}
