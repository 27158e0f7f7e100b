/*
 * The tour's contact screen shows its layout under a fixed title and switches to the features
 * screen from its first tab.
 */
package com.bridania.master.demo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridania.master.Layout;
import com.bridania.master.base.BaseActivity;

/**
 * The tour's contact tab; its first tab goes back to the features pages.
 */
public class BridaniaContactActivity extends BaseActivity
{
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( Layout.bridania_contact_activity );
        setTitleText( "Brightwave" );
    }

    public void onClickTab1( View view ) {
        startActivity( new Intent( this, BridaniaFeaturesActivity.class ) );
        // Passing zero for both animations makes the switch look instant. finish removes this
        // screen from the back stack.
        overridePendingTransition( 0, 0 );
        finish();
    }
}
