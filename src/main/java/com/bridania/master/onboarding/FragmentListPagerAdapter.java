/*
 * FragmentPagerAdapter backed by a list of fragments supplied by the caller: page i is list
 * element i, and the page count is the list size.
 */
package com.bridania.master.onboarding;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter
{
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(List<Fragment> aFragments, android.support.v4.app.FragmentManager aFm)
    {
        super(aFm);

        fragments = aFragments;
    }

    @Override
    public Fragment getItem(int aIndex)
    {
        return fragments.get(aIndex);
    }

    @Override
    public int getCount()
    {
        // A null list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }
}
