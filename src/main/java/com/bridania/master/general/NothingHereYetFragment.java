package com.bridania.master.general;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.Layout;
import com.bridania.master.base.BaseFragment;

/** Says that a screen has nothing to show yet. */
public class NothingHereYetFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.lineup_nothing_here, container, false);
    }
}
