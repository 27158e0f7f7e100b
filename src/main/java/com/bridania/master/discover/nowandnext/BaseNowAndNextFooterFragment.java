package com.bridania.master.discover.nowandnext;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A Discover footer that pages through events; the subclass supplies the adapter, which is ready
 * once onViewCreated has run here.
 */
public abstract class BaseNowAndNextFooterFragment extends Fragment {

    protected EventPagerAdapter adapter;

    protected abstract EventPagerAdapter createAdapter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = createAdapter();
    }
}
