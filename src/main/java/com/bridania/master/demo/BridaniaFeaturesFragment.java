/*
 * Shows one page of the features tour. newInstance stores the page's image resource and a
 * last-page flag in the arguments bundle, and onCreateView reads both back from it.
 */
package com.bridania.master.demo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;

/**
 * One page of the features tour: its image; tapping the last page writes the feedback email.
 */
public class BridaniaFeaturesFragment extends Fragment {

    public static BridaniaFeaturesFragment newInstance( int imageId, boolean lastPage )
    {
        BridaniaFeaturesFragment fragment = new BridaniaFeaturesFragment();
        // The values are kept in the arguments rather than in fields, so a fragment that the
        // system re-creates still has them.
        Bundle args = new Bundle();
        args.putInt( "image_id", imageId );
        args.putBoolean( "last_page", lastPage );
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // attachToRoot is false because the fragment's view is added to the container for it.
        View view = inflater.inflate( Layout.bridania_features_item, container, false );
        ( ( ImageView ) view.findViewById( ResourceIds.feature_image ) ).setImageResource( getArguments().getInt( "image_id" ) );
        if ( getArguments().getBoolean( "last_page" ) )
        {
            // Only the last page gets a click listener, and it covers the whole parent layout.
            view.findViewById( ResourceIds.parent_layout ).setOnClickListener( new EmailFeedbackListener( this ) );
        }
        return view;
    }
}
