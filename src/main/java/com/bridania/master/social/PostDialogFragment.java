/*
 * Shows the post layout as an untitled dialog with Facebook and Twitter buttons and keeps a
 * Facebook UiLifecycleHelper in step with the fragment's lifecycle. The Facebook button starts
 * SocialShare.shareWithHelper, and the Twitter button shares a prefilled handle and hashtag.
 * onActivityResult reacts to request codes 1 and 2, then hands every result to the active Facebook
 * session and to the helper with a PostDialogCallback. onPublishComplete hides the loading dialog
 * and closes this one.
 */
package com.bridania.master.social;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseDialogFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.LoadingDialog;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;

/**
 * Dialog to share text on a social site
 */
public class PostDialogFragment extends BaseDialogFragment {
    private UiLifecycleHelper lifecycleHelper;
    LoadingDialog progressDialog;

    /**
     * @return new instance
     */
    public static PostDialogFragment newInstance() {
        return new PostDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No status callback is given, so session changes reach this fragment only through
        // onActivityResult.
        lifecycleHelper = new UiLifecycleHelper(getActivity(), null);
        lifecycleHelper.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layout.post_status_activity, container, false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // dialog without title
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested on the new dialog before any content is set, which the window requires for
        // feature requests.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClicks(new int[]{ResourceIds.post_dialog_fb_btn, ResourceIds.post_dialog_twitter_btn});

        progressDialog = new LoadingDialog(getActivity());
        // Not cancellable, so it stays up until onPublishComplete or a result with an unmatched
        // request code closes it.
        progressDialog.setCancelable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 runs the share again and shows the loader, code 2 closes the dialog, and any
        // other code hides the loader if it is showing.
        switch (requestCode) {
            case 1:
                SocialShare.shareWithHelper(this, lifecycleHelper);
                progressDialog.show();
                break;

            case 2:
                dismiss();
                break;

            default:
                if (progressDialog.isShowing()) progressDialog.dismiss();
                break;
        }

        // Runs after the switch, so every request code also reaches the Facebook session and the
        // helper.
        Session.getActiveSession().onActivityResult(getActivity(), requestCode, resultCode, data);
        lifecycleHelper.onActivityResult(requestCode, resultCode, data, new PostDialogCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.post_dialog_fb_btn) {
            loginToFacebook();
        } else if (v.getId() == ResourceIds.post_dialog_twitter_btn) {
            shareToTwitter();
        } else {
            super.onClick(v);
        }
    }

    /**
     * The feed dialog has closed, posted or not: the progress and this dialog close.
     */
    void onPublishComplete() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        dismiss();
    }

    private void loginToFacebook() {
        SocialShare.shareWithHelper(this, lifecycleHelper);
    }

    /**
     * Share the handle and hashtag on Twitter
     */
    protected void shareToTwitter() {
        // Example: at-name "abc" and hashtag "xyz" give "@abc #xyz ".
        SocialShare.shareTextOnTwitter(this, "@" + PreferenceProvider.getFeaturePrefs().getTwitterAtName() + " #" + PreferenceProvider.getFeaturePrefs().getTwitterHashtag() + " ");
    }
}
