package com.bridania.master.social;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.settings.SettingsActivity;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.FeedDialogBuilder;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;

public class SocialShare {
    final static String logTag = SocialShare.class.getSimpleName();
    
    /**
     * Share the specified text on Twitter
     * @param fragment The calling Fragment
     * @param text The text to post
     */
    public static void shareTextOnTwitter(Fragment fragment, String text) {
        String tweetUrl = null;
        try {
            // The text is URL-encoded as UTF-8, e.g. "a b" becomes "a+b". If encoding fails,
            // tweetUrl stays null and nothing is launched.
            tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s", URLEncoder.encode(text, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        if (tweetUrl != null) {
            // Uses request code 2, the same code as the other share paths in this class.
            fragment.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl)), 2);
        }
    }
    
    /**
     * Open a native Twitter Activity to display the specified status
     * @param fragment The calling Fragment
     * @param screenName The account that created the status
     * @param statusId The ID of the status
     */
    public static void shareTweetStatus(Fragment fragment, String screenName, BigInteger statusId) {
        String tweetUrl = null;
        try {
        // %d accepts a BigInteger; a null statusId is written as "null".
        tweetUrl = String.format("https://twitter.com/%s/status/%d", screenName, statusId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (tweetUrl != null) {
            fragment.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl)), 2);
        }
    }
    
    /**
     * Share on Facebook without a link or description
     * @param fragment The calling Fragment
     * @param uiHelper The uiLifecycleHelper to track the sharing results
     */
    public static void shareWithHelper(Fragment fragment, UiLifecycleHelper uiHelper) {
        shareWithDialog(fragment, uiHelper, null, null);
    }

    /**
     * Share the specified goods on Facebook using the Facebook Dialog
     * @param fragment The calling Fragment
     * @param uiHelper The uiLifecycleHelper to track the sharing results
     * @param link The link for the content to share
     * @param description The description of the content to share
     */
    public static void shareWithDialog(Fragment fragment, UiLifecycleHelper uiHelper, String link, String description) {
        // If the native Facebook share dialog is available, it needs a login first; otherwise the
        // login screen opens with request code 1. If it is not available, the web feed dialog is
        // used, with no login check here.
        if (FacebookDialog.canPresentShareDialog(fragment.getActivity().getApplicationContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
            
            if (PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen()) {
                shareViaGraph(fragment, uiHelper, link, description);
            } else {
                Intent facebookIntent = SettingsActivity.createFacebookLoginIntent(fragment.getActivity());
                fragment.startActivityForResult(facebookIntent, 1);
            }
        } else {
            showFeedDialog(fragment, link, description);
        }
    }

    /**
     * Look up the application name through the Graph API, then share the
     * designated link on Facebook using the native share dialog
     * 
     * @param fragment The calling Fragment
     * @param uiHelper The uiLifecycleHelper to track the sharing results
     * @param link The link for the content to share
     * @param description The description of the content to share
     */
    private static void shareViaGraph(final Fragment fragment, final UiLifecycleHelper uiHelper, final String link, final String description) {
        final String pageId = PreferenceProvider.getFeaturePrefs().getFacebookAppId();
        // The Graph path is "/" + the app id from the preferences. The "name" in the response
        // becomes the share dialog's application name.
        final String restUrl = "/" + pageId;

        Request.Callback callBack = new ShareDialogCallback(fragment, link, description, uiHelper);
        // With allowLoginUI set to false, opening the session never shows a login screen.
        Request graphRequest = Request.newGraphPathRequest(Session.openActiveSession(fragment.getActivity(), fragment, false, null), restUrl, callBack);
        graphRequest.executeAsync();
    }
    
    /**
     * Show the Facebook Feed Dialog to post specified link to Facebook's wall.
     * 
     * @param fragment The calling Fragment
     * @param link The link for the content to share
     * @param description The description of the content to share
     */
    private static void showFeedDialog(final Fragment fragment, final String link, final String description) {
        // Starts from an empty Bundle. Link and description may be null when called through
        // shareWithHelper.
        FeedDialogBuilder builder = new WebDialog.FeedDialogBuilder(fragment.getActivity(), PreferenceProvider.getFeaturePrefs().getFacebookAppId(), new Bundle());
        builder.setLink(link)
               .setDescription(description)
               .setOnCompleteListener(new FeedPublishListener(fragment));

        WebDialog dialog = builder.build();
        dialog.show();
    }
}
