/*
 * Click listener that opens a plain-text send intent addressed to one fixed recipient with a fixed
 * subject. Among the activities that can handle it, the listener picks a matching mail app if one
 * is installed. It then starts the intent from the fragment.
 */
package com.bridania.master.demo;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.util.List;

class EmailFeedbackListener implements View.OnClickListener
{
    /**
     * Gives access to the activity's PackageManager and is also the component used to start the
     * intent.
     */
    final BridaniaFeaturesFragment fragment;

    EmailFeedbackListener( BridaniaFeaturesFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View view )
    {
        Intent emailIntent = new Intent( android.content.Intent.ACTION_SEND );

        emailIntent.setType( "text/plain" );
        String TO[] = {"hello@studio.example"};
        emailIntent.putExtra( Intent.EXTRA_EMAIL, TO );
        emailIntent.putExtra( Intent.EXTRA_SUBJECT, "I'm Interested In FestApp" );

        // Prefer the Gmail app when it is installed
        List<ResolveInfo> appsList = fragment.getActivity().getPackageManager().queryIntentActivities( emailIntent, 0 );
        ResolveInfo defaultApp = null;
        // The loop does not stop at the first match, so the last matching entry wins. A match
        // needs a package ending in ".gm" or an activity name containing "gmail" in any case.
        for ( ResolveInfo app : appsList )
        {
            if ( app.activityInfo.packageName.endsWith( ".gm" ) || app.activityInfo.name.toLowerCase().contains( "gmail" ) )
            {
                defaultApp = app;
            }
        }
        // With no match the intent stays implicit, and the system chooses among the handling apps.
        if ( defaultApp != null )
        {
            emailIntent.setClassName( defaultApp.activityInfo.packageName, defaultApp.activityInfo.name );
        }
        fragment.startActivity( emailIntent );
    }
}
