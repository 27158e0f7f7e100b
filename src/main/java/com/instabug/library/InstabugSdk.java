package com.instabug.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.instabug.library.activity.InvocationListener;
import com.instabug.library.activity.InvocationOptionsDialog;
import com.instabug.library.dialog.DialogHost;

/**
 * The library's entry: a host app initializes it once, and the floating button, a shake, a
 * three-finger swipe up or the support menu item invoke it over the resumed activity.
 */
public final class InstabugSdk implements InvocationListener {

    private static InstabugSdk instance;

    private Context context;
    private Activity activity;
    // The options sheet or the composer last shown
    private Dialog dialog;

    public static synchronized InstabugSdk getInstance() {
        if (instance == null) {
            instance = new InstabugSdk();
        }
        return instance;
    }

    /**
     * Turns the library on; reports go out with the app's token. Later calls from the same
     * application change nothing.
     */
    public static void initialize(Context context, String token) {
        InstabugSdk sdk = getInstance();
        if (sdk.context != context.getApplicationContext()) {
            sdk.context = context.getApplicationContext();
            SdkCore.getInstance().start(sdk.context, token);
        }
    }

    public final boolean isEnabled() {
        return context != null;
    }

    /**
     * Shows the options sheet over the resumed activity, unless the sheet or the composer is
     * already showing there.
     */
    public final void invoke() {
        if (activity != null && (dialog == null || !dialog.isShowing() || dialog.getOwnerActivity() != activity)) {
            dialog = new InvocationOptionsDialog(activity, null, this);
            dialog.setOwnerActivity(activity);
            dialog.show();
        }
    }

    final void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Closes the sheet or the composer over an activity that goes away.
     */
    final void dismissDialog(Activity activity) {
        if (dialog != null && dialog.getOwnerActivity() == activity) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onReportBugClicked() {
        compose("bug");
    }

    @Override
    public final void onSendFeedbackClicked() {
        compose("feedback");
    }

    private void compose(String type) {
        Activity owner = dialog.getOwnerActivity();
        dialog.dismiss();
        dialog = new DialogHost(owner, type);
        dialog.show();
    }

}
