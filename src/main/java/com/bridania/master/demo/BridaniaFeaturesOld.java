/*
 * Older feature screen with one large image and ten indicator images, driven by horizontal swipes
 * on the parent layout. onTouch measures each swipe between finger-down and finger-up and calls
 * nextFeature or previousFeature. These step a shared position through 0 to 9 with wrap-around,
 * and showFeature updates the indicators and the image for that position.
 */
package com.bridania.master.demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;

public class BridaniaFeaturesOld extends Activity implements View.OnTouchListener
{
	private static final String TAG = BridaniaFeaturesOld.class.getSimpleName();
	
	/**
	 * Horizontal finger positions at ACTION_DOWN and ACTION_UP. onTouch subtracts them to find the
	 * swipe's length and direction.
	 */
	private float downX;
	private float upX;
	
    /**
     * Static, so the position is shared by all instances and outlives a recreated activity. A new
     * instance opens on the feature last shown.
     */
    private static int currentPosition = 0;
    private ImageView viewFlipper;
    
    private LinearLayout parentLayout;
    /**
     * Indicator images for features 0 to 9. showFeature sets the current one to the on background
     * and its two neighbours to off.
     */
    private ImageView 	
    		featureView0, 
    		featureView1, 
    		featureView2, 
    		featureView3,
    		featureView4, 
    		featureView5, 
    		featureView6, 
    		featureView7,
    		featureView8,
    		featureView9;

    
    
    
	@Override
	protected void onCreate( Bundle savedInstanceState ) 
	{
        super.onCreate( savedInstanceState );

		setContentView( Layout.bridania_features_old );
		
		( ( TextView ) findViewById( ResourceIds.title_bar ) ).setText( "Features" );
		
		parentLayout = ( LinearLayout ) findViewById( ResourceIds.parent_layout );
		// Swipes are detected on the whole parent layout through this activity's onTouch.
		parentLayout.setOnTouchListener( this );
		
		featureView0 = ( ImageView ) findViewById( ResourceIds.features_view0 );
		featureView1 = ( ImageView ) findViewById( ResourceIds.features_view1 );
		featureView2 = ( ImageView ) findViewById( ResourceIds.features_view2 );
		featureView3 = ( ImageView ) findViewById( ResourceIds.features_view3 );
		featureView4 = ( ImageView ) findViewById( ResourceIds.features_view4 );
		featureView5 = ( ImageView ) findViewById( ResourceIds.features_view5 );
		featureView6 = ( ImageView ) findViewById( ResourceIds.features_view6 );
		featureView7 = ( ImageView ) findViewById( ResourceIds.features_view7 );
		featureView8 = ( ImageView ) findViewById( ResourceIds.features_view8 );
		featureView9 = ( ImageView ) findViewById( ResourceIds.features_view9 );
				
		viewFlipper = (ImageView) findViewById( ResourceIds.view_flipper );
		
		// Shows the stored position at once, so the indicator and image match currentPosition
		// before any swipe.
		showFeature( currentPosition );
		
	}


	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	/**
	 * Only the chosen indicator and its two neighbours are changed, which keeps one indicator lit
	 * as long as the position moves one step at a time. For example, going from 3 to 4 sets 3 off,
	 * 4 on and 5 off. Cases 0 and 9 reset each other to cover the wrap-around. Any position
	 * outside 0 to 9 changes nothing.
	 */
	public void showFeature( int position )
	{
		switch ( position )
		{
			case 0: 
				featureView9.setBackgroundResource( R.drawable.feat_btn_off );
				featureView0.setBackgroundResource( R.drawable.feat_btn_on );  
				featureView1.setBackgroundResource( R.drawable.feat_btn_off );
				viewFlipper.setImageResource( R.drawable.features_image0 );
				break;
			case 1:
				featureView0.setBackgroundResource( R.drawable.feat_btn_off );  
				featureView1.setBackgroundResource( R.drawable.feat_btn_on ); 
				featureView2.setBackgroundResource( R.drawable.feat_btn_off );
				viewFlipper.setImageResource( R.drawable.features_image1 );
				break;
			case 2:
				featureView1.setBackgroundResource( R.drawable.feat_btn_off );  
				featureView2.setBackgroundResource( R.drawable.feat_btn_on ); 
				featureView3.setBackgroundResource( R.drawable.feat_btn_off );
				viewFlipper.setImageResource( R.drawable.features_image2 );
				break;
			case 3:
				featureView2.setBackgroundResource( R.drawable.feat_btn_off );  
				featureView3.setBackgroundResource( R.drawable.feat_btn_on ); 
				featureView4.setBackgroundResource( R.drawable.feat_btn_off );
				viewFlipper.setImageResource( R.drawable.features_image3 );
				break;
			case 4:
				featureView3.setBackgroundResource( R.drawable.feat_btn_off );  
				featureView4.setBackgroundResource( R.drawable.feat_btn_on ); 
				featureView5.setBackgroundResource( R.drawable.feat_btn_off );
				viewFlipper.setImageResource( R.drawable.features_image4 );
				break;
			case 5:
				featureView4.setBackgroundResource( R.drawable.feat_btn_off );  
				featureView5.setBackgroundResource( R.drawable.feat_btn_on ); 
				featureView6.setBackgroundResource( R.drawable.feat_btn_off );
				viewFlipper.setImageResource( R.drawable.features_image5 );
				break;
			case 6:
				featureView5.setBackgroundResource( R.drawable.feat_btn_off );  
				featureView6.setBackgroundResource( R.drawable.feat_btn_on ); 
				featureView7.setBackgroundResource( R.drawable.feat_btn_off );
				viewFlipper.setImageResource( R.drawable.features_image6 );
				break;
			case 7:
				featureView6.setBackgroundResource( R.drawable.feat_btn_off );  
				featureView7.setBackgroundResource( R.drawable.feat_btn_on ); 
				featureView8.setBackgroundResource( R.drawable.feat_btn_off );
				viewFlipper.setImageResource( R.drawable.features_image7 );
				break;
			case 8:
				featureView7.setBackgroundResource( R.drawable.feat_btn_off );  
				featureView8.setBackgroundResource( R.drawable.feat_btn_on ); 
				featureView9.setBackgroundResource( R.drawable.feat_btn_off );
				viewFlipper.setImageResource( R.drawable.features_image8 );
				break;
			case 9:
				featureView8.setBackgroundResource( R.drawable.feat_btn_off );  
				featureView9.setBackgroundResource( R.drawable.feat_btn_on ); 
				featureView0.setBackgroundResource( R.drawable.feat_btn_off );
				viewFlipper.setImageResource( R.drawable.features_image9 );
				break;
		}
	}
	
	
	/**
	 * Moves one feature forward. From 9 it wraps to 0 rather than going past the last feature.
	 */
	public void nextFeature()
	{
		Log.d( TAG, "Right to left swipe performed" );

		if( currentPosition >= 9 )
		{
			currentPosition = 0;
		}
		else
		{
			currentPosition++;
		}
		showFeature( currentPosition );
	}
	
	
	/**
	 * Moves one feature back. From 0 it wraps to 9.
	 */
	public void previousFeature()
	{
		Log.d( TAG, "Left to right swipe performed" );

		if( currentPosition <= 0 )
		{
			currentPosition = 9;
		}
		else
		{
			currentPosition--;
		}
		showFeature( currentPosition );
	}
	
	
	@Override
	public boolean onTouch( View v, MotionEvent event )
	{
		// Returning true for ACTION_DOWN makes the view deliver the later events of the same
		// gesture, ACTION_UP included.
		switch ( event.getAction() )
		{
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				return true;
			case MotionEvent.ACTION_UP:
				upX = event.getX();
				// Positive when the finger moved left. For example, down at 300 and up at 150
				// gives 150, which is over 100 and positive, so nextFeature runs. Down at 100 and
				// up at 250 gives -150, so previousFeature runs.
				float deltaX = downX - upX;
				
				if ( Math.abs(deltaX) > 100 )
				{
					if ( deltaX < 0 )
					{
						previousFeature();
						return true;
					}
					if ( deltaX > 0 )
					{
						nextFeature();
						return true;
					} 
				}
				
				//They didn't perform a valid swipe
				else
				{
					// A movement of 100 pixels or less, in either direction, counts as a tap and
					// is not handled.
					Log.d( TAG, "Swipe was only " + Math.abs(deltaX) + " long, need at least 100" );
					return false; 
				}
				return true;
			// Every other action, including ACTION_MOVE, is reported as unhandled.
			default:
				return false;
		}
	}

}
