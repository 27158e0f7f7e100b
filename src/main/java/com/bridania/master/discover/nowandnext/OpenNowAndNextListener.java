/*
 * Click handler for footer pages: any tap, on any page, opens NowAndNextActivity from the footer
 * fragment.
 */
package com.bridania.master.discover.nowandnext;

import android.content.Intent;
import android.view.View;

class OpenNowAndNextListener implements View.OnClickListener {

    final FestNowAndNextFooterFragment fragment;

    OpenNowAndNextListener(FestNowAndNextFooterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(view.getContext(), NowAndNextActivity.class));
    }
}
