/*
 * A dialog for writing a short status, up to 140 characters, and posting it to Twitter, Facebook
 * or both. onViewCreated wires up the views, the length watcher and the click handling, pre-fills
 * the text from the arguments and may start an image upload. onResume sets the two toggles from
 * the stored login state, which the is_facebook, is_twitter and is_both arguments can override.
 * onClickSend checks the input, then either asks Facebook for publish permission first or goes
 * straight to PostStatusTask. The helper listeners and tasks in this package read and write the
 * fragment's package-private fields directly: editBox, the two service flags, linkUrl and the
 * message strings.
 */
package com.bridania.master.scavenger;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseDialogFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.BundleUtils;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.Arrays;
import java.util.List;

public class ScavengerDialogFragment extends BaseDialogFragment {
    private static final String LOG_TAG = ScavengerDialogFragment.class.getSimpleName();
    /**
     * The permission required before posting to Facebook; postWithPermissions checks the session
     * for it.
     */
    private static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");

    private TextView charCountView;
    EditText editBox;
    /**
     * twitterEnabled and facebookEnabled mark which services a send posts to; the toggles and
     * cancel listeners change them, and updateToggleStates must run afterwards to redraw the
     * buttons.
     */
    boolean twitterEnabled;
    boolean facebookEnabled;

    private String serviceTitle;
    private String selectServiceMessage;
    private String twitterLoginMessage;
    private String facebookLoginMessage;
    private String errorTitle;
    private String emptyPostMessage;
    private String twitterTitle;
    private String facebookTitle;
    private String yesText;
    private String noText;
    private String okButtonText;
    String postingMessage;
    /**
     * Link attached to every post, read from the link_url argument; an empty value means no link.
     */
    String linkUrl;

    String uploadingMessage;
    String uploadDisconnectedMessage;
    String uploadServerErrorMessage;

    /**
     * Set while a publish-permission request is pending, so onSessionStateChanged knows to post
     * once the token is updated.
     */
    private boolean awaitingPermission;

    @Override
    public void onSessionStateChanged(Session session, SessionState state, Exception exception) {
        // Only a token update that follows a pending request starts a post; any other state change
        // is ignored.
        if (awaitingPermission && state.equals(SessionState.OPENED_TOKEN_UPDATED)) {
            //User granted permissions.
            awaitingPermission = false;
            postToFacebook(session);
        }
    }

    private void postToFacebook(Session session) {
        // Both send paths end here. If Facebook is selected it is queued right away on this
        // thread, and the task then runs with Facebook forced to false so that only Twitter is
        // posted in the background; with both enabled this gives one Facebook request and task
        // params {true, false}.
        String statusText = editBox.getText().toString().trim();

        PostStatusTask task = new PostStatusTask(this, statusText);
        if (facebookEnabled) {
            task.publishToFacebook();
        }
        AppUtils.executeTask(task, new Boolean[]{twitterEnabled, false});
    }


    //region Button Enable / Disable
    //===============================BUTTON ENABLE / DISABLE=====================================
    final void updateToggleStates() {
        // Redraws both toggle backgrounds from the flags; changing a flag without calling this
        // leaves the buttons out of date.
        twitterToggle.setBackgroundResource(twitterEnabled ? R.drawable.twitter_social_on : R.drawable.twitter_social_off);
        facebookToggle.setBackgroundResource(facebookEnabled ? R.drawable.post_status_facebook_on : R.drawable.post_status_facebook_off);
    }
    //============================== END - BUTTON ENABLE / DISABLE ==============================
    //endregion


    private void insertMention(String mention) {
        // Appends the text at the end, adding a space only when the box is non-empty and doesn't
        // already end in one, so "hi" plus "#tag" gives "hi #tag". Null or empty input is ignored.
        if (mention != null && !"".equalsIgnoreCase(mention)) {
            int len = editBox.length();
            char precedingChar = ' ';
            // An empty box keeps the default space, so no leading space is added.
            if (len != 0) {
                precedingChar = editBox.getText().charAt(len - 1);
            }
            String text = editBox.getText().toString() + (precedingChar == ' ' ? "" : " ") + mention;
            editBox.setText(text);
            editBox.setSelection(editBox.length()); // Put the cursor at the end.
        }

    }

    public void onClickAt() {
        insertMention("@" + PreferenceProvider.getFeaturePrefs().getTwitterAtName());
    }

    public void onClickHash() {
        insertMention("#" + PreferenceProvider.getFeaturePrefs().getTwitterHashtag());
    }

    public void onClickSend() {

        serviceTitle = getActivity().getString(ResourceIds2.social_select_service);
        selectServiceMessage = getActivity().getString(ResourceIds2.social_please_select);
        okButtonText = getActivity().getString(ResourceIds2.sync_ok_button_dialog);
        errorTitle = getActivity().getString(ResourceIds2.sync_error_title_dialog);
        emptyPostMessage = getActivity().getString(ResourceIds2.social_empty_post);

        // Checks run in order: no service selected, then blank text (whitespace only counts as
        // blank); nothing is posted until both pass.
        if (!twitterEnabled && !facebookEnabled) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(serviceTitle)
                    .setMessage(selectServiceMessage)
                    .setPositiveButton(okButtonText, null)
                    .show();
        } else if (editBox.getText().toString().trim().length() == 0) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(errorTitle)
                    .setMessage(emptyPostMessage)
                    .setPositiveButton(okButtonText, null)
                    .show();

        } else {
            // With Facebook selected the permission check comes first and may put the post off
            // until onSessionStateChanged; otherwise only Twitter is posted, straight away.
            if (facebookEnabled) {
                postWithPermissions(); //New Permissions Available For Facebook
            } else {
                postToFacebook(null); //Post tweet
            }
        }

    }

    public void onClickToggleFacebook() {
        // The flag is flipped before the login check, so turning Facebook on without an open
        // session shows a prompt: "no" turns it back off through FacebookCancelListener, and "yes"
        // opens settings and leaves it on.
        facebookEnabled = !facebookEnabled;

        facebookTitle = getActivity().getString(ResourceIds2.facebook);
        facebookLoginMessage = getActivity().getString(ResourceIds2.social_fb_must_log_in);
        yesText = getActivity().getString(ResourceIds2.social_yes);
        noText = getActivity().getString(ResourceIds2.social_no);

        if (facebookEnabled && !PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen()) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.setTitle(facebookTitle);
            dialog.setMessage(facebookLoginMessage);
            dialog.setButton(yesText,new OpenSettingsOnClickListener(this));
            dialog.setButton2(noText, new FacebookCancelListener(this));
            dialog.show();
        }
        updateToggleStates();
    }

    public void onClickToggleTwitter() {
        // Works like the Facebook toggle: turning Twitter on without stored tokens shows a prompt
        // whose "no" button turns it back off.
        twitterEnabled = !twitterEnabled;

        twitterTitle = getActivity().getString(ResourceIds2.activity_social_twitter_refresh_title);
        twitterLoginMessage = getActivity().getString(ResourceIds2.social_twitter_must_log_in);
        yesText = getActivity().getString(ResourceIds2.social_yes);
        noText = getActivity().getString(ResourceIds2.social_no);

        if (twitterEnabled && !PreferenceProvider.getFeaturePrefs().hasTwitterTokens()) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.setTitle(twitterTitle);
            dialog.setMessage(twitterLoginMessage);
            dialog.setButton(yesText, new OpenTwitterSettingsListener(this));
            dialog.setButton2(noText, new TwitterCancelListener(this));
            dialog.show();
        }

        updateToggleStates();
    }


    //================================== DIALOG BASE METHODS ====================================
    //region DIALOG BASE METHODS
    private View twitterToggle;
    private View facebookToggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.scavenger_post_status_activity, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Done here, before the content view is attached, because window features can't be
        // requested once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editBox = (EditText)view.findViewById(ResourceIds.post_status_activity_edit_box);
        charCountView = (TextView)view.findViewById(ResourceIds.post_status_activity_char_limit);

        twitterToggle = view.findViewById(ResourceIds.post_status_activity_toggle_twitter);
        facebookToggle = view.findViewById(ResourceIds.post_status_activity_toggle_facebook);

        // These five views are the ones onClick dispatches on; any other click falls through to
        // the superclass.
        bindClicks(new int[]{
                ResourceIds.post_button,
                ResourceIds.click_at,
                ResourceIds.click_hash,
                ResourceIds.post_status_activity_toggle_twitter,
                ResourceIds.post_status_activity_toggle_facebook
                });

        // The watcher is attached before the pre-fills below, so inserted text is also cut at 140
        // characters.
        editBox.addTextChangedListener(new CharLimitWatcher(this));

        if (BundleUtils.getExtra("fromcamera", false, getArguments())) {
            // When the dialog is opened from the camera, the image at the url argument is uploaded
            // straight away and its address is appended to the text once the upload finishes.
            AppUtils.executeTask(new ImageUploadTask(this), BundleUtils.getExtra("url", String.class, getArguments()));
        }

        // The text is pre-filled in this order: the @reply, then the message, then the artist
        // handle; each goes through insertMention, which skips empty values.
        String includeReply = (String) BundleUtils.getExtra("include_at_reply", (Object) null, getArguments());
        if (includeReply != null) {
            insertMention("@" + includeReply);
        }
        String message = BundleUtils.getExtra("message", "", getArguments());
        if (message != null) {
            insertMention(message);
        }


        if (BundleUtils.getExtra("fromArtist", false, getArguments())) {
            insertMention(BundleUtils.getExtra("handle", "", getArguments()));
        }

        // Defaults to an empty string, which the posting code treats as no link.
        linkUrl = BundleUtils.getExtra("link_url", "", getArguments());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.post_button) {
            onClickSend();
        } else if (id == ResourceIds.click_at) {
            onClickAt();
        } else if (id == ResourceIds.click_hash) {
            onClickHash();
        } else if (id == ResourceIds.post_status_activity_toggle_twitter) {
            onClickToggleTwitter();
        } else if (id == ResourceIds.post_status_activity_toggle_facebook) {
            onClickToggleFacebook();
        } else {
            super.onClick(v);
        }
    }

    /**
     * The post has gone out, or failed: the dialog closes.
     */
    void onPostComplete() {
        // Dismisses only while the fragment is attached; otherwise nothing is done.
        if (getActivity() != null) {
            dismiss();
        }
    }

    private void resetState() {
    }

    @Override
    public void onResume() {
        super.onResume();
        resetState();
        // Every resume resets the toggles from the saved login state, which also discards toggle
        // changes made before the dialog paused. The argument flags are then checked in the order
        // is_facebook, is_twitter, is_both, and only the first one that is true is applied.
        twitterEnabled = PreferenceProvider.getFeaturePrefs().hasTwitterTokens();
        facebookEnabled = PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen();
        updateToggleStates();

        updateCharCount();

        if (BundleUtils.getExtra("is_facebook", false, getArguments())) {
            facebookEnabled = true;
            twitterEnabled = false;
            updateToggleStates();
        } else if (BundleUtils.getExtra("is_twitter", false, getArguments())) {
            facebookEnabled = false;
            twitterEnabled = true;
            updateToggleStates();
        } else if (BundleUtils.getExtra("is_both", false, getArguments())) {
            facebookEnabled = true;
            twitterEnabled = true;
            updateToggleStates();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    final void updateCharCount() {
        // Shows how many characters are left, so 12 typed characters show 128.
        charCountView.setText((140 - editBox.getText().length()) + "");
    }
    //endregion
    //================================= END - DIALOG BASE METHODS ===============================



    //=================================== FACEBOOK SHARING ======================================
    //region FACEBOOK SHARING
    private void postWithPermissions() {
        Session session = Session.getActiveSession();

        if (session != null) {

            // Permission is requested only when it is missing and no request is pending; if a
            // request is already pending or the permission is present, the post goes out at once.
            // With no active session nothing happens.
            if (!awaitingPermission && !session.getPermissions().containsAll(PUBLISH_PERMISSIONS)) {
                awaitingPermission = true;
                Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(getActivity(), PUBLISH_PERMISSIONS)
                        .setRequestCode(100);
                // The post itself then happens in onSessionStateChanged, once the session reports
                // the updated token.
                session.requestNewPublishPermissions(newPermissionsRequest);
            } else {
                postToFacebook(session);
            }
        }
    }
    //endregion
    //================================ END FACEBOOK SHARING =====================================
}
