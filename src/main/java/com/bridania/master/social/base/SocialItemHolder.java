/*
 * Caches one list row's views, looked up once by id from the row passed in, so the adapter can
 * reuse them for recycled rows. setAnimations sets the flipper's in and out animations from
 * resource ids. A 0 clears the animation, so the next child change happens without motion.
 */
package com.bridania.master.social.base;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bridania.master.ResourceIds;

public class SocialItemHolder {
    public ViewFlipper flipper;
    public TextView username;
    public TextView created;
    public ImageView thumbnail;
    public TextView status;
    public ImageView picture;

    public SocialItemHolder(View view) {
        flipper = (ViewFlipper) view.findViewById(ResourceIds.media_viewflipper);
        username = (TextView) view.findViewById(ResourceIds.media_username);
        created = (TextView) view.findViewById(ResourceIds.media_created);
        thumbnail = (ImageView) view.findViewById(ResourceIds.media_thumbnail);
        status = (TextView) view.findViewById(ResourceIds.media_status);
        picture = (ImageView) view.findViewById(ResourceIds.media_picture);
    }

    public void setAnimations(int inAnim, int outAnim) {
    	
        // Passing 0 for both lets the adapter snap a recycled row back to its first child
        // instantly.
        if (inAnim == 0) flipper.setInAnimation(null);
        else flipper.setInAnimation(AnimationUtils.loadAnimation(flipper.getContext(), inAnim));

        if (outAnim == 0) flipper.setOutAnimation(null);
        else flipper.setOutAnimation(AnimationUtils.loadAnimation(flipper.getContext(), outAnim));
    }
}
