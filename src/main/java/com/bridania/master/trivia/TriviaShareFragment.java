/*
 * A share dialog for a quiz result. newInstance stores the text in the fragment arguments,
 * onViewCreated reads it back into shareMessage, and the email, SMS and Twitter actions all send
 * that same text. The email button starts a plain-text ACTION_SEND intent. The SMS button targets
 * the default SMS app where the platform reports one, and Twitter goes through SocialShare.
 */
package com.bridania.master.trivia;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.social.PostDialogFragment;
import com.bridania.master.social.SocialShare;
import com.bridania.master.util.BundleUtils;

public class TriviaShareFragment extends PostDialogFragment {

    private String shareMessage;

    /**
     * Fragment arguments survive recreation, so the message travels there rather than in a field.
     */
    public static TriviaShareFragment newInstance(String message) {
        TriviaShareFragment f = new TriviaShareFragment();
        Bundle args = new Bundle();
        args.putString("share_message", message);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.trivia_share_dialog, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        bindClicks(new int[]{ResourceIds.post_dialog_email_btn, ResourceIds.post_dialog_sms_btn});
        // Falls back to an empty string when the argument is missing.
        shareMessage = BundleUtils.getString("share_message", "", getArguments());
    }

    @Override
    public void onClick(View v) {
        int resourceId = v.getId();
        if (resourceId == ResourceIds.post_dialog_email_btn) {
            onClickShareEmail();
        } else if (resourceId == ResourceIds.post_dialog_sms_btn) {
            // The SMS button runs loginToFacebook, which builds and starts an SMS share intent.
            loginToFacebook();
        } else {
            super.onClick(v);
        }
    }

    private void onClickShareEmail() {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
        startActivity(emailIntent);
    }

    /**
     * From KitKat on, a plain-text ACTION_SEND is pointed at the default SMS package when one is
     * set; if none is set, any matching app may handle it. Older versions use ACTION_VIEW with the
     * sms_body extra and the mms-sms type instead.
     */
    private void loginToFacebook() {
        final Intent smsIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String packageName = Telephony.Sms.getDefaultSmsPackage(getActivity());

            smsIntent = new Intent(Intent.ACTION_SEND);
            smsIntent.setType("text/plain");
            smsIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

            if (packageName != null) {
                smsIntent.setPackage(packageName);
            }
        } else {
            smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.putExtra("sms_body", shareMessage);
            smsIntent.setType("vnd.android-dir/mms-sms");
        }
        startActivity(smsIntent);
    }

    @Override
    protected void shareToTwitter() {
        SocialShare.shareTextOnTwitter(this, shareMessage);
    }
}
