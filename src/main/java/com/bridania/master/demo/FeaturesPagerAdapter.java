/*
 * Supplies the feature pager with one BridaniaFeaturesFragment per image. Each fragment gets its
 * drawable id and a flag that is true only for the final page. populate fills two parallel lists
 * in the constructor: image ids and titles at the same index belong to the same page. getCount
 * comes from the image list, and getPageTitle reads the title list.
 */
package com.bridania.master.demo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;

import com.bridania.master.R;

import java.util.ArrayList;

public class FeaturesPagerAdapter extends FragmentStatePagerAdapter
{

    /**
     * Kept in step with imageIds: titles.get(i) is the tab title for the page that shows
     * imageIds.get(i).
     */
    private ArrayList<String> titles;
    private ArrayList<Integer> imageIds;


    public FeaturesPagerAdapter( FragmentManager fm )
    {
        super( fm );
        // Filled here in the constructor so getCount and getItem already have data when the pager
        // first asks for pages.
        populate();
    }

    @Override
    public Fragment getItem( int i )
    {
        // Only the last page, index getCount() - 1, passes true to newInstance.
        if ( i == getCount() - 1 )
        {
            // With the nine images from populate, getCount is 9, so only index 8 is built with
            // true.
            return BridaniaFeaturesFragment.newInstance( imageIds.get( i ), true );
        } else
        {
            return BridaniaFeaturesFragment.newInstance( imageIds.get( i ), false );
        }
    }

    @Override
    public int getCount()
    {
        // The count comes from imageIds alone. titles must hold at least as many entries, or getPageTitle
        // throws for the last positions.
        return  imageIds.size();
    }

    @Override
    public CharSequence getPageTitle( int position )
    {
        return titles.get( position );
    }

    /**
     * Adds nine drawable ids and nine titles in the same order. For example, index 0 pairs
     * features_image0 with "Introduction", and index 8 pairs features_image8 with "Join Us
     * Today!".
     */
    public void populate()
    {
        imageIds = new ArrayList<Integer>();
        imageIds.add( R.drawable.features_image0 );
        imageIds.add( R.drawable.features_image1 );
        imageIds.add( R.drawable.features_image2 );
        imageIds.add( R.drawable.features_image3 );
        imageIds.add( R.drawable.features_image4 );
        imageIds.add( R.drawable.features_image5 );
        imageIds.add( R.drawable.features_image6 );
        imageIds.add( R.drawable.features_image7 );
        imageIds.add( R.drawable.features_image8 );

        titles = new ArrayList<String>();
        titles.add( "Introduction" );
        titles.add( "Cross-Platform Support" );
        titles.add( "Consistent Event Branding" );
        titles.add( "API Integration" );
        titles.add( "No Service?  No problem." );
        titles.add( "Comprehensive Map Services" );
        titles.add( "Extensive Sharing Options" );
        titles.add( "Official News Support" );
        titles.add( "Join Us Today!" );
    }
}
