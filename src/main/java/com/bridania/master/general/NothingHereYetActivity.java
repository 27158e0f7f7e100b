package com.bridania.master.general;

import android.os.Bundle;

import com.bridania.master.Layout;
import com.bridania.master.base.BaseActivity;

/**
 * Placeholder screen for a menu entry whose content the app does not have (yet). The extras
 * "nothing_title" (the title) and "nothing_disable_menu" (locks the menu drawers) are optional.
 */
public class NothingHereYetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.lineup_nothing_here);
        String title = getIntent().getStringExtra("nothing_title");
        if (title != null) {
            setTitle(title);
        }
        if (getIntent().getBooleanExtra("nothing_disable_menu", false)) {
            setDrawersEnabled(false);
        }
    }
}
