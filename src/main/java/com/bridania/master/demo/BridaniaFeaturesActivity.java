/*
 * Screen that shows the feature pages in a swipeable pager, with a tab strip above it giving each
 * page's title. The pages and titles come from FeaturesPagerAdapter. onClickTab2 switches to the
 * contact screen and finishes this one.
 */
package com.bridania.master.demo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.view.View;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.util.ViewPagerExtDuration;

public class BridaniaFeaturesActivity extends BaseActivity
{

    //Pager stuff
    private FeaturesPagerAdapter pagerAdapter;
    private ViewPagerExtDuration viewPager;


    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( Layout.bridania_features_activity );

        pagerAdapter = new FeaturesPagerAdapter( getSupportFragmentManager() );
        viewPager = ( ViewPagerExtDuration ) findViewById( ResourceIds.bridania_view_pager );
        // With a limit of 1, the pager keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);

        viewPager.setAdapter( pagerAdapter );
        PagerTabStrip pagerTabStrip = ( PagerTabStrip ) findViewById( ResourceIds.bridania_pager_tab_strip );

        pagerTabStrip.setTabIndicatorColor( Color.parseColor( "#333333" ) );
        // Passes 1.5 as the scroll-duration factor of the custom ViewPagerExtDuration, which sets
        // how long page-change scrolls take.
        viewPager.setScrollDurationFactor( 1.5 );
        setTitleText("Brightwave");

    }

    /**
     * Starts the contact screen with no transition animation and then finishes this activity, so
     * Back does not return here.
     */
    public void onClickTab2( View view ) {
        startActivity( new Intent( this, BridaniaContactActivity.class ) );
        overridePendingTransition( 0, 0 );
        finish();
    }
}
