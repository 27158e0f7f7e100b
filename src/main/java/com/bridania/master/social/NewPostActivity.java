package com.bridania.master.social;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.util.BundleUtils;
import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import java.util.Arrays;
import java.util.List;

public class NewPostActivity extends BaseActivity {

    /**
     * Also used as the log tag by the fragment's lifecycle logs.
     */
    final static String tag = NewPostActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are copied key by key into a fresh Bundle. The fragment reads the same key names,
        // so renaming one means changing both sides.
        Bundle args = this.getIntent().getExtras();

        String message = BundleUtils.getValue("message", null, args);
        boolean fromAtHash = BundleUtils.getValue("fromArtist", false, args);
        String postLink = BundleUtils.getValue("link_url", null, args);
        boolean postOnFacebook = BundleUtils.getValue("is_facebook", false, args);
        boolean postOnTwitter = BundleUtils.getValue("is_twitter", false, args);
        String handle = BundleUtils.getValue("handle", null, args);
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("message", message);
        fragmentArgs.putBoolean("fromArtist", fromAtHash);
        fragmentArgs.putString("handle", handle);
        fragmentArgs.putString("link_url", postLink);
        fragmentArgs.putBoolean("is_facebook", postOnFacebook);
        fragmentArgs.putBoolean("is_twitter", postOnTwitter);

        if (savedInstanceState == null) {
            FragmentTransaction trans = getSupportFragmentManager()
                    .beginTransaction();
            // Fragment.instantiate builds the fragment through its public no-argument constructor
            // and attaches fragmentArgs as its arguments.
            trans.add(ResourceIds.content_frame,
                    Fragment.instantiate(this,
                            NewPostActivity.NewPostFragment.class.getName(),
                            fragmentArgs));
            trans.commit();
        }
    }

/**
 * Post screen for writing a message and sending it to Twitter and/or Facebook.
 */
public static class NewPostFragment extends BaseFragment {

    /**
     * Services the post is sent to
     */
    boolean twitterEnabled = false;
    boolean facebookEnabled = false;
    private boolean togglesInitialized = false;

    /**
     * Facebook permissions needed to publish a post.
     */
    private static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");

    /**
     * UI Elements
     */
    private EditText editText;
    private TextView charLimitView;
    private View twitterToggle;
    private View facebookToggle;
    String linkUrl;

    /**
     * Content and string values
     */
    String pendingMessage;
    private String selectServiceTitle;
    private String pleaseSelectMessage;
    private String okButtonText;
    private String errorTitle;
    private String emptyPostMessage;
    private String facebookLabel;
    private String facebookLoginMessage;
    private String twitterRefreshTitle;
    private String twitterLoginMessage;
    private String yesLabel;
    private String noLabel;

    /**
     * Helpers for Facebook connectivity and UI
     */
    private UiLifecycleHelper lifecycleHelper;
    /**
     * Created with the field, so it exists before onViewCreated hands it to the lifecycle helper.
     */
    private Session.StatusCallback sessionCallback = new SessionStatusCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.post_status_activity, container, false);
    }

    /**
     * Sets up the Facebook lifecycle helper, the views and the initial post text
     * from the arguments.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The helper is created here, not in onCreate, so onSaveInstanceState, onResume, onPause
        // and onDestroy all assume this method has run.
        this.lifecycleHelper = new UiLifecycleHelper(this.getActivity(), sessionCallback);
        this.lifecycleHelper.onCreate(savedInstanceState);

        /**
         * Grab view elements
         */
        this.editText = (EditText)view.findViewById(ResourceIds.post_status_activity_edit_box);
        this.charLimitView = (TextView)view.findViewById(ResourceIds.post_status_activity_char_limit);
        this.twitterToggle = view.findViewById(ResourceIds.post_status_activity_toggle_twitter);
        this.facebookToggle = view.findViewById(ResourceIds.post_status_activity_toggle_facebook);
        bindClicks(ResourceIds.post_status_activity_toggle_twitter, ResourceIds.post_status_activity_toggle_facebook,
                ResourceIds.click_at, ResourceIds.click_hash, ResourceIds.post_button);

        /**
         * Initialize text watcher for the edit box (updates remaining chars)
         */
        this.editText.addTextChangedListener(new PostTextWatcher(this));

        /**
         * Grab settings from the passed in Bundle args
         * <br>
         * <ul>
         *     <li>The content to put in the edit box</li>
         *     <li>The handle to append when it is from an artist</li>
         *     <li>The link url</li>
         * </ul>
         */
        Bundle args = this.getArguments();
        // The text watcher is already registered, so text placed here also passes through it.
        // getArguments() must be non-null; NewPostActivity always supplies a Bundle.
        this.appendToPost(args.getString("message"));
        // The "handle" value is appended only when "fromArtist" is true; a null or empty handle
        // adds nothing.
        if(args.getBoolean("fromArtist", false)) {
            this.appendToPost(args.getString("handle"));
        }
        this.linkUrl = args.getString("link_url");

    }

    /**
     * Called when the Facebook session state changes; posts once the session is open.
     */
    final void onSessionStateChange(Session session, SessionState state, Exception exception) {
        // Updates with a null or closed session are ignored.
        if (session != null && session.isOpened()) {
            submitPost(session);
        }
    }

    /**
     *
     * @param activeSession Either an existing Facebook Session or null
     */
    private void submitPost(Session activeSession) {

        // The text is trimmed before posting. Facebook is included only when its toggle is on.
        PostTask task = new PostTask(this, editText.getText().toString().trim());
        if(this.facebookEnabled) {
            task.shareOnFacebook();
        }

        // The first flag carries the Twitter choice; the second is always false.
        AppUtils.executeTask(task, new Boolean[]{twitterEnabled, false});
    }

    /**
     * Standard pass through for Facebook Ui Lifecycle object
     * to ensure that the callbacks get handled properly.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.lifecycleHelper.onSaveInstanceState(outState);
    }

    /**
     * This is responsible for inserting some text into the post
     */
    private void appendToPost(String str) {
        // Null or empty input leaves the text unchanged.
        if (str == null || "".equalsIgnoreCase(str))
            return;

        int length = editText.length();
        // An empty box counts as ending in a space, so no separator is added. Examples: "Hello"
        // plus "#fest" gives "Hello #fest", "Hi " plus "#fest" gives "Hi #fest", and "" plus
        // "#fest" gives "#fest".
        char c = length == 0 ? ' ' : editText.getText().charAt(length - 1);

        this.editText.setText(editText.getText().toString() + (c == ' ' ? "" : " ") + str);
        // Keeps the cursor after the appended text.
        this.editText.setSelection(editText.length());
    }

    final void updateToggleButtons() {

        this.twitterToggle.setBackgroundResource(twitterEnabled ? R.drawable.twitter_social_on : R.drawable.twitter_social_off);
        this.facebookToggle.setBackgroundResource(facebookEnabled ? R.drawable.post_status_facebook_on : R.drawable.post_status_facebook_off);
    }

    // show how many of the 140 characters are left
    final void updateCharCount() {
        // Counts untrimmed characters and can go negative: 150 characters shows "-10".
        this.charLimitView.setText("" + (140 - this.editText.getText().length()));
    }

    // button clicks
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.post_button) {
            onClickSend(view);
        } else if (id == ResourceIds.click_at) {
            onClickAt(view);
        } else if (id == ResourceIds.click_hash) {
            onClickHash(view);
        } else if (id == ResourceIds.post_status_activity_toggle_twitter) {
            onClickToggleTwitter(view);
        } else if (id == ResourceIds.post_status_activity_toggle_facebook) {
            onClickToggleFacebook(view);
        }
    }

    public void onClickAt(View view) {
        this.appendToPost("@" + PreferenceProvider.getFeaturePrefs().getTwitterAtName());
    }

    public void onClickHash(View view) {
        this.appendToPost("#" + PreferenceProvider.getFeaturePrefs().getTwitterHashtag());
    }

    public void onClickSend(View view) {

        this.selectServiceTitle = getString(ResourceIds2.social_select_service);
        this.pleaseSelectMessage = getString(ResourceIds2.social_please_select);
        this.okButtonText = getString(ResourceIds2.sync_ok_button_dialog);
        this.errorTitle = getString(ResourceIds2.sync_error_title_dialog);
        this.emptyPostMessage = getString(ResourceIds2.social_empty_post);

        // The service check comes first, so an empty post with no service shows only the service
        // dialog. Whitespace-only text counts as empty.
        if (!twitterEnabled && !facebookEnabled) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(this.selectServiceTitle)
                    .setMessage(this.pleaseSelectMessage)
                    .setPositiveButton(okButtonText, null)
                    .show();

        } else if (editText.getText().toString().trim().length() == 0) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(this.errorTitle)
                    .setMessage(this.emptyPostMessage)
                    .setPositiveButton(okButtonText, null)
                    .show();

        } else {
            if(this.facebookEnabled) {
                // If the user wants facebook, we'll need to check into
                // whether or not they have publish permission
                this.requestPublishPermissions();
            } else {
                // Only Twitter can be on here, so no Facebook session is passed.
                submitPost((Session)null);
            }
        }
    }

    /**
     * Request code attached to the Facebook publish-permission request.
     */
    private static final int PUBLISH_ACTIVITY_CODE = 100;
    /**
     * Executed when the user hits the post button and wants to ensure that they can post
     * successfully, only necessary when they want to post on Facebook.
     */
    private void requestPublishPermissions() {
        Session session = Session.getActiveSession();
        // Check for publish permissions
        if (session == null || !session.isOpened()) {
            return;
        }
        List<String> permissions = session.getPermissions();
        // When publish_actions is missing, nothing is posted here. Posting then depends on the
        // session callback reaching onSessionStateChange with an open session.
        if (!permissions.containsAll(PUBLISH_PERMISSIONS)) {
            Session.NewPermissionsRequest newPermissionsRequest = new Session
                    .NewPermissionsRequest(this, PUBLISH_PERMISSIONS).setRequestCode(PUBLISH_ACTIVITY_CODE);
            if(session != null) {
                session.requestNewPublishPermissions(newPermissionsRequest);
            }
        } else {
            // We have the permissions that we need, so we'll go ahead and post
            submitPost(session);
            return;
        }
    }

    // social toggles
    public void onClickToggleFacebook(View view) {
        // The flag flips first, so the login prompt appears only when Facebook is turned on while
        // logged out. The button images are redrawn either way.
        this.facebookEnabled = !this.facebookEnabled;
        this.facebookLabel = getString(ResourceIds2.facebook);
        this.facebookLoginMessage = getString(ResourceIds2.social_fb_must_log_in);
        this.yesLabel = getString(ResourceIds2.social_yes);
        this.noLabel = getString(ResourceIds2.social_no);

        if (this.facebookEnabled && !PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen()) {

            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity()).create();

            alertDialog.setTitle(this.facebookLabel);
            alertDialog.setMessage(this.facebookLoginMessage);
            alertDialog.setButton(this.yesLabel, new SettingsRedirectListener(this));
            alertDialog.setButton2(this.noLabel, new PostTextResetListener(this));
            alertDialog.show();
        }
        this.updateToggleButtons();
    }

    public void onClickToggleTwitter(View view) {
        // Same pattern as the Facebook toggle: the prompt appears only when Twitter is turned on
        // while logged out.
        this.twitterEnabled = !this.twitterEnabled;
        this.twitterRefreshTitle = getString(ResourceIds2.activity_social_twitter_refresh_title);
        this.twitterLoginMessage = getString(ResourceIds2.social_twitter_must_log_in);
        this.yesLabel = getString(ResourceIds2.social_yes);
        this.noLabel = getString(ResourceIds2.social_no);

        if (this.twitterEnabled && !PreferenceProvider.getFeaturePrefs().hasTwitterTokens()) {
            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle(this.twitterRefreshTitle);
            alertDialog.setMessage(this.twitterLoginMessage);
            alertDialog.setButton(this.yesLabel, new SettingsRedirectDialogListener(this));
            alertDialog.setButton2(this.noLabel, new PostDisableListener(this));
            alertDialog.show();
        }
        this.updateToggleButtons();
    }

    /**
     * Handles resuming the Facebook lifecycle tracking and checking if we need to update
     * social button states.
     */
    @Override
    public void onResume() {
        super.onResume();

        this.lifecycleHelper.onResume();

        // The toggles start from the stored logins and the arguments once; later resumes keep the
        // user's choice.
        if (!this.togglesInitialized) {
            this.togglesInitialized = true;
            this.twitterEnabled = PreferenceProvider.getFeaturePrefs().hasTwitterTokens();
            this.facebookEnabled = PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen();

            /**
             * When only one service was passed in the arguments, select it
             * and deselect the other one.
             */
            boolean connectFacebook = this.getArguments().getBoolean("is_facebook", false);
            boolean connectTwitter = this.getArguments().getBoolean("is_twitter", false);
            // When both flags or neither are set, this step leaves the toggles as they were.
            if (connectFacebook && !connectTwitter) {
                this.facebookEnabled = true;
                this.twitterEnabled = false;
                this.updateToggleButtons();
            } else if (connectTwitter && !connectFacebook) {
                this.facebookEnabled = false;
                this.twitterEnabled = true;
            }
        }

        // The toggles and the counter are redrawn on every resume.
        this.updateToggleButtons();
        this.updateCharCount();
    }

    @Override
    public void onPause() {
        Log.d(NewPostActivity.tag, "onPause()");

        super.onPause();

        this.lifecycleHelper.onPause();
    }

    @Override
    public void onDestroy() {
        Log.d(NewPostActivity.tag, "onDestroy()");

        super.onDestroy();

        this.lifecycleHelper.onDestroy();
    }

}
}
