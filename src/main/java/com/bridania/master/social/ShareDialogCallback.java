/*
 * Runs when the Graph lookup of the application finishes, then opens Facebook's native share
 * dialog from the held fragment with the stored link and description. The dialog's pending call is
 * handed to the lifecycle helper, which tracks it so the share result comes back through that
 * helper.
 */
package com.bridania.master.social;

import android.support.v4.app.Fragment;

import com.facebook.Request.Callback;
import com.facebook.Response;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.widget.FacebookDialog.PendingCall;
import com.facebook.widget.FacebookDialog.ShareDialogBuilder;

final class ShareDialogCallback implements Callback {
    /**
     * Despite its name this holds a fragment, and the dialog is built on that fragment's activity.
     */
    final Fragment activity;
    final String link;
    final String description;
    final UiLifecycleHelper uiHelper;

    ShareDialogCallback(final Fragment activity, final String link, final String description, final UiLifecycleHelper uiHelper) {
        this.activity = activity;
        this.link = link;
        this.description = description;
        this.uiHelper = uiHelper;
    }

    @Override
    public void onCompleted(final Response response) {
        final GraphObject graphObject = response.getGraphObject();
        // A response with no graph object, such as an error, still opens the dialog, just without
        // an application name.
        final String appName = graphObject != null ? (String)graphObject.getProperty("name") : null;
        final PendingCall callId = new ShareDialogBuilder(this.activity.getActivity())
                .setLink(this.link)
                .setDescription(this.description)
                .setApplicationName(appName)
                .setFragment(this.activity)
                .setRequestCode(2)
                .build()
                .present();
        this.uiHelper.trackPendingDialogCall(callId);
    }
}
