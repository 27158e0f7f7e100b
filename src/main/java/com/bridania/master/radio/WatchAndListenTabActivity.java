/*
 * The watch-and-listen screen is a pager of two tabs chosen from session preferences, and it
 * provides the actions the radio tab's buttons call. In VIDEO_VIDEO mode both tabs are web pages,
 * YouTube and then Ustream. Otherwise the first tab is the radio fragment and the second a web
 * page for one video service.
 */
package com.bridania.master.radio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.TabInfo;
import com.bridania.master.adapter.TabPagerAdapter;
import com.bridania.master.base.PagerActivity;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.device.RadioVideoType;
import com.bridania.master.device.StreamSource;
import com.bridania.master.radio.history.RadioHistoryActivity;
import com.bridania.master.web.WebFragment;

import java.util.ArrayList;
import java.util.List;

public class WatchAndListenTabActivity extends PagerActivity implements RadioActionListener, PlaybackControlListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResourceIds2.watch_title);
        setPagerAdapter(new TabPagerAdapter(this, buildTabs()));
    }

    private List<TabInfo> buildTabs() {
        List<TabInfo> tabs = new ArrayList<>();
        RadioVideoType videoType = PreferenceProvider.getSessionPrefs().getWatchListenMode();
        StreamSource streamSource = PreferenceProvider.getSessionPrefs().getVideoClientMode();
        String ustreamslug = PreferenceProvider.getSessionPrefs().getUstreamUrl();
        String youtubeslug = PreferenceProvider.getSessionPrefs().getYoutubeUrl();
        if (videoType == RadioVideoType.VIDEO_VIDEO) {
            tabs.add(createWebTab(getString(ResourceIds2.watch_youtube), "video", youtubeslug));
            // The Ustream tab takes the tag radio here, since this mode has no radio fragment.
            tabs.add(createWebTab(getString(ResourceIds2.watch_ustream), "radio", ustreamslug));
        } else {
            tabs.add(new TabInfo(WatchAndListenRadioFragment.class, getString(ResourceIds2.watch_radio), "radio"));
            // With USTREAM as the video client the second tab loads the YouTube URL; any other
            // source loads the Ustream one.
            if (streamSource == StreamSource.USTREAM) {
                tabs.add(createWebTab(getString(ResourceIds2.watch_youtube), "video", youtubeslug));
            } else {
                tabs.add(createWebTab(getString(ResourceIds2.watch_ustream), "video", ustreamslug));
            }
        }
        return tabs;
    }

    private TabInfo createWebTab(String title, String tag, String url) {
        Bundle args = new Bundle();
        // The same key as WatchAndListenWebviewFragment.ARG_URL.
        args.putString("webview_url", url);
        return new TabInfo(WebFragment.class, title, tag, args);
    }

    @Override
    public void openHistory() {
        startActivity(new Intent(this, RadioHistoryActivity.class));
    }

    @Override
    public void openTuneIn() {
        // Opens the banner URL in whatever app handles a VIEW intent for it.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(PreferenceProvider.getSessionPrefs().getRadioBannerUrl())));
    }

    @Override
    public void onPlaybackStarting() {
    }
}
