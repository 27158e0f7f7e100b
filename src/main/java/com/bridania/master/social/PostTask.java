/*
 * Posts the message from the new-post screen to Twitter, Facebook or both in the background while
 * a progress dialog is shown. The Twitter post is sent inside the background work. For Facebook
 * only a Graph request is built there, and it is sent after the task finishes and the dialog
 * closes. The two Boolean arguments pick the networks, and calling shareOnFacebook before the task
 * runs forces Facebook on.
 */
package com.bridania.master.social;

import android.app.ProgressDialog;
import android.os.Bundle;

import app.twitter.TwitterClient;

import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.social.NewPostActivity.NewPostFragment;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.NamedAsyncTask;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;

class PostTask extends NamedAsyncTask {
    final NewPostFragment fragment;
    private final String message;
    private ProgressDialog progressDialog;
    private boolean facebookRequested;
    private Request facebookRequest;

    public PostTask(final NewPostFragment fragment, final String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    protected void onPreExecute() {
        // The posting text is stored on the fragment first so the dialog below can show it.
        this.fragment.pendingMessage = this.fragment.getString(ResourceIds2.social_posting);
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.fragment.getActivity());
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setMessage(this.fragment.pendingMessage);
        // Lets the user close the dialog, but no cancel listener is set here, so the posting keeps
        // running.
        this.progressDialog.setCancelable(true);
        this.progressDialog.show();
    }

    /**
     * Posts to Facebook too, whatever the second flag says.
     */
    void shareOnFacebook() {
        facebookRequested = true;
    }

    @Override
    protected Object doWork(final Object[] args) {
        // The arguments must arrive as a Boolean array of at least two elements, or the cast or
        // the unboxing below throws.
        return this.runPostSteps((Boolean[])args);
    }

    protected Boolean runPostSteps(final Boolean... shouldPost) {
        boolean success = true;
        final boolean shouldPostTwitter = shouldPost[0];
        final boolean shouldPostFacebook = shouldPost[1] || facebookRequested;
        if (shouldPostTwitter) {
            success = success & this.postToTwitter();
        }
        if (shouldPostFacebook) {
            // The non-short-circuit & still runs the Facebook step after a Twitter failure, so
            // Twitter throwing and Facebook queuing gives false overall.
            success = success & this.postToFacebook();
        }
        return success;
    }

    @Override
    protected void onPostExecute(final Object successObj) {
        this.onPostResult((Boolean)successObj);
    }

    protected void onPostResult(final Boolean success) {
        super.onPostExecute(success);
        // Runs on the UI thread, before any queued Facebook request is started.
        this.progressDialog.dismiss();
        if (this.facebookRequest != null) {
            AppUtils.executeTask(new RequestAsyncTask(this.facebookRequest), new Void[0]);
        }
    }

    private boolean postToFacebook() {
        boolean success = true;
        try {
            final Session session = Session.getActiveSession();
            // With no active session no request is built, and this step still reports success.
            if (session != null) {
                final Bundle params = new Bundle();
                params.putString("message", this.message);
                // A null or empty link is left out of the parameters, so only the message is
                // posted.
                if (!(this.fragment.linkUrl == null)) {
                    if (!("".equalsIgnoreCase(this.fragment.linkUrl))) params.putString("link", this.fragment.linkUrl);
                }

                final FacebookPostCallback callback = new FacebookPostCallback(this);
                final Request request = new Request(session, "me/feed", params, HttpMethod.POST, callback);
                // The request is sent from the UI thread when this task ends, so true here means
                // only that it was queued. FacebookPostCallback reports the real outcome.
                this.facebookRequest = request;
            }
        } catch (final Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    private boolean postToTwitter() {
        boolean success = true;
        final TwitterClient client = PreferenceProvider.getFeaturePrefs().getTwitterSession();
        try {
            // A present link goes on its own line after the message, so "Hi" with link "L" becomes
            // "Hi\nL". A null client also throws inside this try and gives false.
            client.updateStatus((new StringBuilder()).append(this.message).append((this.fragment.linkUrl == null ||
                    "".equalsIgnoreCase(this.fragment.linkUrl)) ? "" : ("\n" + this.fragment.linkUrl)).toString());
        } catch (final Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }
}
