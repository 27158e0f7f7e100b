package com.instabug.library;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Tidies up after the user cancels the composer.
 */
public final class DialogCloseHelper {

    /**
     * Hides the keyboard the composer may have left over the activity.
     */
    public static void onDialogCancelled(Activity activity) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

}
