/*
 * Hosts the FAQ category list and turns its callbacks into launches of FaqDetailsActivity.
 * onCreate places a categories fragment in the content frame. openDetails and openQuestions both
 * go through launchScreen, which packs an id, a title and a screen code into the intent; the
 * details activity reads these back to choose its fragment.
 */
package com.bridania.master.social.faq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseActivity;

public class FaqActivity extends BaseActivity
        implements FaqCallbacks{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(ResourceIds2.AP_SOCIAL_TITLE_FAQ));

        // There is no savedInstanceState check, so every onCreate, re-creation included, replaces
        // the content with a fresh categories fragment.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        String fragmentClassname = FaqCategoriesFragment.class.getName();
        Fragment newContent = Fragment.instantiate(this, fragmentClassname);
        int layoutId = ResourceIds.content_frame;
        ft.replace(layoutId, newContent);

        ft.commit();
    }

    @Override
    public void openDetails(String title, long faqId) {
        launchScreen(title, faqId, FaqDetailsActivity.INTENT_VALUE_SCREEN_FAQ_DETAIL);
    }

    @Override
    public void openQuestions(String title, long categoryId) {
        launchScreen(title, categoryId, FaqDetailsActivity.INTENT_VALUE_SCREEN_FAQ_QUESTIONS);
    }

    /**
     * The one id extra carries a FAQ id for the detail screen and a category id for the questions
     * screen; the screen code tells the receiver which it is.
     */
    private void launchScreen(String title, long id, int screenCode) {
        Intent i = new Intent(this, FaqDetailsActivity.class);

        i.putExtra(FaqDetailsActivity.INTENT_EXTRA_ID, id);
        i.putExtra(FaqDetailsActivity.INTENT_EXTRA_TITLE, title);
        i.putExtra(FaqDetailsActivity.INTENT_SCREEN, screenCode);

        startActivity(i);
    }
}
