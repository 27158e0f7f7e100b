/*
 * Shows either one category's questions or a single FAQ, chosen by the screen code in the starting
 * intent. onCreate reads the id, title and screen, builds the matching fragment and adds it under
 * a tag. From the questions list, showDetails hides that fragment and stacks a details fragment
 * over it with a back-stack entry, so back returns to the list.
 */
package com.bridania.master.social.faq;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.device.MenuMode;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.FaqModel;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.util.BundleUtils;
import com.crashlytics.android.Crashlytics;

public class FaqDetailsActivity extends BaseActivity implements FaqDetailsNavigator {
    // logging
    private static final String LOG_TAG = FaqDetailsActivity.class.getSimpleName();

    // constants
    public static final String INTENT_EXTRA_ID = "id";
    public static final String INTENT_EXTRA_TITLE = "title";
    public static final String INTENT_SCREEN = "screen";

    /**
     * Values of the INTENT_SCREEN extra; any other value makes onCreate throw
     * IllegalArgumentException.
     */
    public static final int INTENT_VALUE_SCREEN_FAQ_DETAIL = 2;
    public static final int INTENT_VALUE_SCREEN_FAQ_QUESTIONS = 1;
    private static final String FRAGMENT_TAG = "faq";

    // members
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent().getExtras();

        // The id and screen are unboxed into primitives, so a null from either lookup would throw
        // here.
        long id = BundleUtils.getExtra(INTENT_EXTRA_ID, Long.class, extra);
        String title = BundleUtils.getExtra(INTENT_EXTRA_TITLE, String.class, extra);
        int screen = BundleUtils.getExtra(INTENT_SCREEN, Integer.class, extra);

        Crashlytics.log("FaqId: " + id);

        setTitle(title);

        switch (screen) {
            case INTENT_VALUE_SCREEN_FAQ_QUESTIONS:
                // Drawers are unlocked only when the menu mode is SLIDEIN.
                MenuMode horizontalMode = PreferenceProvider.getMainPrefs().getMenuMode();
                if (horizontalMode != MenuMode.SLIDEIN) {
                    setDrawersEnabled(false);
                }
                else {
                    setDrawersEnabled(true);
                }
                // This fragment is built even on re-creation, but the restored one replaces it
                // further down.
                currentFragment = FaqQuestionsFragment.newInstance(title, id);
                break;

            case INTENT_VALUE_SCREEN_FAQ_DETAIL:
                FaqModel model;
                try {
                    // Drawers are always locked on the single-FAQ screen, whatever the menu mode.
                    setDrawersEnabled(false);
                    // Any exception from the lookup, including the cast, is logged and closes the
                    // activity, so no detail screen appears without a model.
                    model = (FaqModel) ModelCore.getInstance().getModel(ModelType.FAQ, id);
                }
                catch (Exception e) {
                    Log.e(LOG_TAG, "Null Faq model returned from id " + id, e);
                    finish();
                    return;
                }
                currentFragment = FaqDetailsFragment.newInstance(title, model);
                break;

            default:
                throw new IllegalArgumentException("INTENT_SCREEN must be set to a valid value.");
        }

        // After re-creation the restored fragment is kept, and details keep hiding it.
        if (savedInstanceState != null) {
            // Keeps the fragment the manager restored under the tag, so showDetails hides the
            // fragment actually shown rather than the unattached one built above.
            currentFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The tag lets a re-created activity find this fragment again; details fragments added by
        // showDetails carry no tag.
        ft.add(ResourceIds.content_frame, currentFragment, FRAGMENT_TAG);
        ft.commit();
    }

    @Override
    public void showDetails(String title, long faqId) {
        FaqModel model;
        try {
            // If the lookup fails, it is logged and nothing else changes, so the list stays on
            // screen.
            model = (FaqModel) ModelCore.getInstance().getModel(ModelType.FAQ, faqId);
        }
        catch (Exception e) {
            Log.e(LOG_TAG, "Null Faq model returned from id " + faqId, e);
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hiding instead of replacing keeps the list fragment alive. Popping the back-stack entry
        // undoes both the hide and the add.
        ft.hide(currentFragment);
        ft.add(ResourceIds.content_frame, FaqDetailsFragment.newInstance(title, model));
        ft.setBreadCrumbTitle((CharSequence) title);
        ft.addToBackStack((String) null);

        ft.commit();
    }
}
