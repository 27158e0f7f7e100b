/*
 * Signs in through Twitter and uses the Social tab under Robolectric, against a local StubServer
 * that answers the app's HTTPS calls. The test first makes every later HttpsURLConnection trust
 * the server's own trust store. It then reads the login WebView's last loaded URL, fetches it
 * itself without following redirects, and passes the 302's Location to the WebView client as if
 * the page had navigated there. The find and settle helpers come from
 * NewsAndSocialTabActivityTest, and collect gathers the text of visible views.
 */
package com.bridania.master.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.bridania.master.ResourceIds;

import com.bridania.master.device.MenuSection;
import com.bridania.master.device.PreferenceProvider;
import com.nz.fieldays.stub.StubServer;

import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.security.KeyStore;
import java.net.URL;
import java.nio.file.Path;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TwitterLoginActivityTest {
    /** Signing in through Twitter stores the tokens; the Social tab then lists the #fieldfest tweets, whose retweet button retweets. */
    @Test
    public void loginStoresTokensAndShowsHashtagFeed() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        // The default SSL socket factory set below applies to all HttpsURLConnections the JVM
        // opens afterwards, so the app's Twitter calls accept the stub server's certificate.
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(Files.newInputStream(server.trustStore()), "changeit".toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trust);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trustManagers.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try {
            Activity login = Robolectric.buildActivity(TwitterLoginActivity.class).setup().get();
            WebView web = (WebView) NewsAndSocialTabActivityTest.find(login.getWindow().getDecorView(), WebView.class);
            // This settles at most 10 times while the WebView has no URL; if none loads, the next
            // line fails because the URL is null.
            for (int i = 0; i < 10 && shadowOf(web).getLastLoadedUrl() == null; i++) NewsAndSocialTabActivityTest.settle();
            HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
            // With redirects off, the 302 stays visible, and its Location header holds the
            // callback address the login client intercepts.
            page.setInstanceFollowRedirects(false);
            assertEquals(302, page.getResponseCode());
            // The WebView client handles this callback the way it would a real navigation, which
            // is what finishes the activity and stores the session.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location"));
            NewsAndSocialTabActivityTest.settle();
            assertTrue(login.isFinishing());
            assertEquals("paddockfan", PreferenceProvider.getFeaturePrefs().getTwitterSession().getUser().getScreenName());

            Activity tabs = Robolectric.buildActivity(NewsAndSocialTabActivity.class,
                    NewsAndSocialTabActivity.createIntentForTab(login, MenuSection.SOCIAL)).setup().get();
            NewsAndSocialTabActivityTest.settle();
            View row = NewsAndSocialTabActivityTest.find(tabs.getWindow().getDecorView(), "Tractor pull finals");
            while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
            row.findViewById(ResourceIds.media_retweet).performClick();
            NewsAndSocialTabActivityTest.settle();
            assertEquals("Retweeted", ShadowToast.getTextOfLatestToast());
            assertEquals("RT @festnews: Tractor pull finals at 2pm on the main arena #fieldfest",
                    PreferenceProvider.getMainPrefs().getTwitterSession().getUserTimeline("paddockfan").get(0).getText());
        } finally {
            server.stop();
        }
    }
    /**
     * Walks depth first and skips any view that is not shown, together with its subtree. It
     * appends the text of each non-empty TextView, and Buttons count as TextViews here, in child
     * order.
     */
    static void collect(android.view.View view, java.util.List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) texts.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), texts);
    }
}
