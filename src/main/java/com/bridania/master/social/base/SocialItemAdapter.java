package com.bridania.master.social.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridania.master.AnimResources;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.util.ImageLoader2;

import java.util.Date;

public abstract class SocialItemAdapter extends BaseAdapter {
	
    private ImageLoader2 imageLoader = new ImageLoader2();
    SocialItemHolder flippedHolder;

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items are inserted or removed.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SocialItemHolder holder;
        View view;
        if (convertView == null) {
        	
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(getLayoutId(), parent, false);
            
            holder = new SocialItemHolder(view);
            view.setTag(holder);
        
        } else {
        
            holder = (SocialItemHolder) convertView.getTag();
            view = convertView;
        }
        
        // A recycled view may still show its back face, so it is reset to the front with no
        // animation.
        if (holder.flipper != null && holder.flipper.getDisplayedChild() != 0) {
            holder.setAnimations(0, 0);
            holder.flipper.setDisplayedChild(0);
        }

        if (isLongClickEnabled()) view.setOnLongClickListener(new ItemLongClickListener(this, holder));

        // The last argument tells bindView whether the view was just inflated rather than
        // recycled.
        bindView(position, view, holder, convertView == null);

        return view;
    }

    protected int getLayoutId() {
        return Layout.media_list_item;
    }

    protected void loadImage(String url, ImageView target) {
        
        imageLoader.displayImage(url, target);
    }

    public String formatTimeAgo(Date createdOn, Context context) {
    	
        final Date start = new Date(System.currentTimeMillis());
        final Date end = createdOn;

        long diff = start.getTime() - end.getTime();
        
        // Each unit rounds up: 90 s gives 2 minutes, and 61 minutes gives 2 hours. Any age up to
        // 60 minutes has hours of 1, so it falls through to minutes. A zero age or a future date
        // gives "moments ago".
        final long minutes = (long) Math.ceil(diff / 1000.0 / 60.0);
        final long hours = (long) Math.ceil(minutes / 60.0);
        final long days = (long) Math.ceil(hours / 24.0);
        
        String created;
        if (days > 1) {
        
        	created = "" + days + " " + context.getString(ResourceIds2.utils_days_ago);
        } else if (hours > 1) {
        
        	created = "" + hours +   " " + context.getString(ResourceIds2.utils_hours_ago);
        } else if (minutes > 1) {
        
        	created = "" + minutes + " " + context.getString(ResourceIds2.utils_minutes_ago);
        } else {
        
        	created = context.getString(ResourceIds2.utils_moments_ago);
        }
        
        return created;
    }
    
    public void flip(SocialItemHolder holder) {
    	
    	// Child 0 is the front face, and flippedHolder remembers the one holder showing its back.
    	// holder.flipper must be non-null.
    	if (holder.flipper.getDisplayedChild() == 0) {
    		
    		holder.setAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    		flippedHolder = holder;
        } else {
        
            holder.setAnimations(AnimResources.slide_in_right, AnimResources.slide_out_left);
            flippedHolder = null;
        }

    	holder.flipper.showNext();
    }

    /**
     * Called internally when loading a view for display.
     * Use the provided holder object inflate and set values
     * onto the view.
     * @param position the current list position
     * @param itemView the view to load values into
     * @param holder the view holder
     * @param newView whether or not the view is new to the adapter
     */
    public abstract void bindView(int position, View itemView, SocialItemHolder holder, boolean newView);
    
    /**
     * Should override and return true if the social item should be flippable.
     * @return true if long clicking should show back; false otherwise
     */
    public boolean isLongClickEnabled() {
    	
    	return false;
    }
}
