/*
 * Posts a status text to Twitter, Facebook or both in the background, then closes the dialog that
 * owns it. doWork receives two Booleans, for Twitter and then Facebook, and passes them to
 * postAll. The Twitter update runs on the worker thread and finishes there, while a Facebook post
 * is only queued as a separate RequestAsyncTask whose result arrives later in FeedPostCallback.
 * onPreExecute shows a progress dialog that the user can cancel, and onPostResult dismisses it
 * before calling onPostComplete on the fragment.
 */
package com.bridania.master.scavenger;

import android.app.ProgressDialog;
import android.os.Bundle;

import app.twitter.TwitterClient;

import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.NamedAsyncTask;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;

class PostStatusTask extends NamedAsyncTask {
    private final String statusText;
    final ScavengerDialogFragment fragment;
    private ProgressDialog progressDialog;

    @Override
    protected Object doWork(Object[] params) {
        return postAll((Boolean[])params);
    }

    @Override
    protected void onPostExecute(Object successesObject) {
        onPostResult((Boolean)successesObject);
    }

    public PostStatusTask(ScavengerDialogFragment fragment, String statusText) {
        this.fragment = fragment;
        this.statusText = statusText;
    }

    @Override
    protected void onPreExecute() {

        // The posting message is read on the main thread and stored on the fragment before the
        // progress dialog uses it.
        fragment.postingMessage = fragment.getString(ResourceIds2.social_posting);
        super.onPreExecute();
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(fragment.postingMessage);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * params must hold at least two values: [0] for Twitter and [1] for Facebook. Each attempted
     * post is ANDed into success and a service that isn't selected counts as a success, so {true,
     * false} with a failed tweet returns false.
     */
    protected Boolean postAll(Boolean... params) {
        boolean usingTwitter = params[0];
        boolean usingFacebook = params[1];
        boolean success = true;

        if (usingTwitter) {
            success &= postToTwitter();
        }

        if (usingFacebook) {
            success &= publishToFacebook();
        }

        return success;
    }

    protected void onPostResult(Boolean successes) {
        // The boolean is passed on to the superclass and not used otherwise; the dialog closes
        // whether or not the posts worked.
        super.onPostExecute(successes);
        progressDialog.dismiss();
        fragment.onPostComplete();
    }



    //============================= POSTING TO FACEBOOK & TWITTER ===============================
    boolean publishToFacebook() {
        boolean success = true;

        try {
            Session session = Session.getActiveSession();
            // With no active session nothing is sent, and true is still returned.
            if (session != null) {
                Bundle postParams = new Bundle();
                postParams.putString("message", statusText);

                // A null or empty link is left out, so the post carries only the message.
                if (fragment.linkUrl != null && !"".equalsIgnoreCase(fragment.linkUrl)) {
                    postParams.putString("link", fragment.linkUrl);
                }
                FeedPostCallback callback = new FeedPostCallback(this);

                Request request = new Request(
                        session,
                        "me/feed",
                        postParams,
                        HttpMethod.POST,
                        callback);

                RequestAsyncTask task = new RequestAsyncTask(request);
                // true here only means the request was queued; a failed post is reported by
                // FeedPostCallback, not by this return value.
                AppUtils.executeTask(task, new Void[0]);
            }
        }catch (Exception e) {
            success = false;
            e.printStackTrace();
        }

        return success;
    }

    boolean postToTwitter() {
        boolean success = true;
        TwitterClient client = PreferenceProvider.getFeaturePrefs().getTwitterSession();
        // If the stored session is null, updateStatus throws inside this try and the method
        // returns false.
        try {
            String text = statusText;
            if (fragment.linkUrl != null && !"".equalsIgnoreCase(fragment.linkUrl)) {
                // The link goes on its own line after the text.
                text += "\n" + fragment.linkUrl;
            }
            client.updateStatus(text);
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }

        return success;
    }
    //======================== END - POSTING TO FACEBOOK & TWITTER ==============================
}
